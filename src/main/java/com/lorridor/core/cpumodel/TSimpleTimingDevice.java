/*
 * Models a timing device whose period comes from a prescaler picked from a table of allowed
 * [From,Till] ranges (Presc, 1-based, PrescNum entries). The period is checked against per-item
 * Low/High limits held in WantedTiming. tryTiming runs the search and stores per-item results in
 * WantedTiming and FSatisfied. timingStatusOK and writeTimingErrors read those results, and
 * clearTimingFunctionality and clearTimingStatus reset them before a new attempt.
 * getTimingPossibilities turns the prescaler table into the periods the device can offer for a
 * given multiplying factor.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TSimpleTimingDevice extends TUniversalDevice {
  /**
   * init for members
   */
  {
    isPrescIntervalVal = false;
    isPrescIntervalChecked = false;
    prescStep = -1;
  }

  /**
   * Cache for isPrescInterval: the checked flag makes the result computed once per object, and
   * prescStep stays -1 until an interval is found.
   */
  private boolean isPrescIntervalVal;
  private boolean isPrescIntervalChecked;
  private long prescStep;

  /**
   * returns true, if every prescaler entry is a single value (From == Till)
   * and the entries are spaced by one constant step
   */
  protected boolean isPrescInterval() {
    // if already checked, returns the same
    if (isPrescIntervalChecked) {
      return isPrescIntervalVal;
    }

    // it has to contain more than 1 element
    if ((PrescNum <= 1)) {
      isPrescIntervalVal = false;
    }
    // the first two entries have to be single values
    else if (Presc.a[1].From != Presc.a[1].Till
        || Presc.a[2].From != Presc.a[2].Till) {
      isPrescIntervalVal = false;
    }
    // check if interval exist
    else {
      // The step comes from the first two entries; e.g. entries 4,8,12 give step 4 and pass, while
      // 4,8,16 fail at the third because 8+4 is not 16.
      prescStep = Presc.a[2].From - Presc.a[1].From;
      isPrescIntervalVal = true;
      for (int i = 2; i <= PrescNum; i++) {
        long parFrom = Presc.a[i].From;
        long parTill = Presc.a[i].Till;
        // if interval was broken and step is not equal
        if (parFrom != parTill || Presc.a[i - 1].From + prescStep != parFrom) {
          isPrescIntervalVal = false;
          break;
        }
      }
    }
    // From here on the cached value is returned, so Presc must be filled before the first call.
    isPrescIntervalChecked = true;
    return isPrescIntervalVal;
  }

  /**
   * Per-item flags indexed from 1. tryTiming only sets them to true, and within this class only
   * clearTimingFunctionality lowers them, so writeTimingErrors lists items that no attempt since
   * the last clearing satisfied.
   */
  boolean[] FSatisfied;
  /**
   * Holds the request (Kind, NumItems, Items, Low, High, Prescaler) and the per-item results
   * (Satisfied, Presc, Total, Ctr, CompVal, PredPresc) written by tryTiming.
   */
  public TTimingDefinitions WantedTiming;
  public int PrescNum;
  public TLimitArray Presc;
  /**
   * When extended computing is enabled, tryTiming copies ExtendedComputingPresc and its ii/jj
   * indices into WantedTiming as the predecessor prescaler recorded with each result.
   */
  public boolean ExtendedComputingEnabledStart;
  public boolean ExtendedComputingEnabled;
  public long ExtendedComputingFirstPresc;
  public long ExtendedComputingPresc;
  public int ExtendedComputingPresc_ii;
  public int ExtendedComputingPresc_jj;

  @Override
  public void _init() {
    if (_init_called) {
      return;
    }
    super._init();
    // 20 slots so that indices 1..19 are valid; slot 0 is unused.
    FSatisfied = new boolean[20];
  }

  public void _copy(TSimpleTimingDevice _origin) {
    super._copy(_origin);
    System.arraycopy(_origin.FSatisfied, 0, FSatisfied, 0, 20);
    WantedTiming = (TTimingDefinitions) _origin.WantedTiming._clone();
    PrescNum = _origin.PrescNum;
    // Presc and WantedTiming are duplicated, so each object owns and destroys its own.
    Presc = (_origin.Presc == null) ? null : _origin.Presc.duplicate();

    ExtendedComputingEnabledStart = _origin.ExtendedComputingEnabledStart;
    ExtendedComputingEnabled = _origin.ExtendedComputingEnabled;
    ExtendedComputingFirstPresc = _origin.ExtendedComputingFirstPresc;
    ExtendedComputingPresc = _origin.ExtendedComputingPresc;
    ExtendedComputingPresc_ii = _origin.ExtendedComputingPresc_ii;
    ExtendedComputingPresc_jj = _origin.ExtendedComputingPresc_jj;
  }

  @Override
  public Object _clone() {
    // The new object's interval cache starts unset, so isPrescInterval recomputes it from the
    // duplicated Presc.
    Object dest = new TSimpleTimingDevice();
    ((TSimpleTimingDevice) dest)._copy(this);
    return dest;
  }

  public TSimpleTimingDevice() {
    _init();
    int i;
    PrescNum = 0;
    Presc = null;
    WantedTiming = new TTimingDefinitions();
    for (i = 1; i <= 16; i++) {
      FSatisfied[i] = false;
    }
  }

  @Override
  public void Destroy() {
    if (Presc != null) {
      Presc.Destroy();
      Presc = null;
    }
    SysUtils.DestroyNotNil(WantedTiming);
    WantedTiming = null;

    super.Destroy();
  }

  @Override
  public TTimingRequirements getTimingRequirements(int arrSize, TLimitArray prescArr) {
    int i = 0;
    TTimingRequirements res = new TTimingRequirements();

    // An empty requirement set means nothing is asked of this device; null is returned further
    // down when the kind or item count is unsupported.
    if (usable()) {
      return res;
    }
    if (FOwner == null) {
      return res;
    }
    if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
      return res;
    }

    if ((WantedTiming.Kind & Devices.TIMING_KIND_UNIVERSAL_LIST_UNIVERSAL_LIMITS) != 0
        && WantedTiming.NumItems != 0
        && WantedTiming.NumItems <= 16) {
      // Builds a singly linked list by prepending, so the head is the last item: with 3 items the
      // list runs 3,2,1, count is 3, and each new head's nxtCtr is one more than the old head's.
      TTimingElement el = new TTimingElement();
      el.low = WantedTiming.Low[1];
      el.opt = WantedTiming.Items[1];
      el.hi = WantedTiming.High[1];
      el.min = 1;
      el.max = 1;
      res.count = 1;
      res.list = el;
      for (i = 2; i <= WantedTiming.NumItems; i++) {
        el = new TTimingElement();
        el.low = WantedTiming.Low[i];
        el.opt = WantedTiming.Items[i];
        el.hi = WantedTiming.High[i];
        el.min = 1;
        el.max = 1;
        res.count++;
        el.nxtCtr = res.list.nxtCtr + 1;
        el.nxt = res.list;
        res.list = el;
      }
      // Only the exact limits kind marks the requirements as carrying limits; a kind that merely
      // contains the bit does not.
      if (WantedTiming.Kind == Devices.t_UNIVERSAL_LIMITS_MASK) {
        res.FCarriesLimits = true;
      }
      return res;
    }
    res.Destroy();
    return null;
  }

  @Override
  public void clearTimingFunctionality(boolean ClearingAll) {
    int i;
    super.clearTimingFunctionality(ClearingAll);
    for (i = 1; i <= 19; i++) {
      // Items whose clock configuration is disabled in the current speed mode count as satisfied,
      // so writeTimingErrors never reports them.
      FSatisfied[i] = !WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode);
    }
    // A full clear also turns extended computing off and resets its stored prescaler to -1.
    if (ClearingAll) {
      ExtendedComputingEnabled = false;
      ExtendedComputingPresc = -1;
      clearTimingStatus();
    }
  }

  @Override
  public void clearTimingStatus() {
    int i;

    if (usable() || FOwner == null) {
      return;
    }
    // Only counts of 1..16 items are reset; any other count leaves the arrays untouched.
    if ((WantedTiming.NumItems < 1)
        || (WantedTiming.NumItems > 16)) {
      return;
    }
    for (i = 1; i <= WantedTiming.NumItems; i++) {
      // Disabled items start satisfied, mirroring clearTimingFunctionality; every enabled item
      // must be satisfied again by tryTiming.
      WantedTiming.Satisfied[i] = !WantedTiming.isClockConfigurationEnabled(i, CPU.peSts.SpeedMode);
      WantedTiming.Over[i] = 0;
      WantedTiming.Total[i] = 0;
      WantedTiming.Ctr[i] = 0;
      WantedTiming.CompVal[i] = 0;
      WantedTiming.Presc[i] = 0;
    }
  }

  @Override
  public boolean timingStatusOK() {
    if (usable() || FOwner == null) {
      return true;
    }
    if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
      return true;
    }
    if ((WantedTiming.NumItems < 1)
        || (WantedTiming.NumItems > 16)) {
      return false;
    }
    // Only the list and limits kinds can pass, and only if every item 1..NumItems is Satisfied;
    // disableTiming makes this fail.
    if ((WantedTiming.Kind == Devices.t_UNIVERSAL_LIST_MASK)
        || (WantedTiming.Kind == Devices.t_UNIVERSAL_LIMITS_MASK)) {
      for (int i = 1; i <= WantedTiming.NumItems; i++) {
        if (!WantedTiming.Satisfied[i]) {
          return false;
        }
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Tries to find a prescaler for every wanted item at factor Prs and returns 0 with
   * FTimingPossible set on success, otherwise 1. Unsupported kinds, bad item counts and the limits
   * kind with other than 3 items return 1 before FTimingPossible is touched.
   */
  @Override
  public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double Prs, double LastPrs) {
    int Result = 0;
    double Pcomp, p;
    long pl = 0, ph = 0;
    int i;
    boolean errExit;
    TLHLargeIntData lhPar = null;
    int searchRes = 0;
    Result = 1;
    boolean ClearDev = true;

    if (usable()) {
      FTimingPossible = true;
      return 0;
    }
    if (FOwner == null) {
      FTimingPossible = true;
      return 0;
    }
    if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
      FTimingPossible = true;
      return 0;
    }
    if (((WantedTiming.Kind != Devices.t_UNIVERSAL_LIST_MASK)
            && (WantedTiming.Kind != Devices.t_UNIVERSAL_LIMITS_MASK))
        || (WantedTiming.NumItems == 0)
        || (WantedTiming.NumItems > 16)) {
      return Result;
    }
    if ((WantedTiming.Kind == Devices.t_UNIVERSAL_LIMITS_MASK) && (WantedTiming.NumItems != 3)) {
      return Result;
    }
    clearTimingStatus();
    FTimingPossible = false;
    // With a minimum count set, a zero wanted value for any item makes the whole attempt fail.
    if (WantedTiming.MinCount != 0) {
      for (i = 1; i <= WantedTiming.NumItems; i++) {
        if (WantedTiming.Items[i] == 0) {
          return Result;
        }
      }
    }
    // ClearDev is false only in extended mode after its start call; ExtendedComputingEnabledStart
    // is reset so that only the first extended call clears again.
    if (ExtendedComputingEnabled) {
      ClearDev = ExtendedComputingEnabledStart;
    }
    if (ClearDev) {
      ExtendedComputingEnabledStart = false;
      clearTimingStatus();
    }
    // The predecessor prescaler stored into PredPresc for each satisfied item comes from extended
    // computing, or is 0.
    if (ExtendedComputingEnabled) {
      WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
      WantedTiming.PredPresc_II = ExtendedComputingPresc_ii;
      WantedTiming.PredPresc_JJ = ExtendedComputingPresc_jj;
    } else {
      WantedTiming.CurrentPredPresc = 0;
    }

    final Types.TSpeedMode clockMode = CPU.peSts.SpeedMode;
    assert clockMode != null;
    // A fixed prescaler must lie inside one of the allowed ranges. Each enabled item then gets
    // period Prescaler*Prs, e.g. 8*0.5 = 4, which must pass checkSpeed against its Low and High.
    if (WantedTiming.Prescaler > 0) {
      errExit = true;
      for (i = 1; i <= PrescNum; i++) {
        if ((Presc.a[i].From <= WantedTiming.Prescaler)
            && (Presc.a[i].Till >= WantedTiming.Prescaler)) {
          errExit = false;
          break;
        }
      }
      if (errExit) {
        return Result;
      }
      errExit = false;
      for (i = 1; i <= WantedTiming.NumItems; i++) {
        // In extended mode, items already satisfied are left as they are.
        if (ExtendedComputingEnabled && WantedTiming.Satisfied[i]) {
          continue;
        }
        // Disabled items are zeroed and counted as satisfied.
        if (!WantedTiming.isClockConfigurationEnabled(i, clockMode)) {
          WantedTiming.Ctr[i] = 0;
          WantedTiming.CompVal[i] = 0;
          WantedTiming.Total[i] = 0;
          WantedTiming.Presc[i] = 0;
          WantedTiming.Satisfied[i] = true;
          FSatisfied[i] = true;
        } else {
          p = WantedTiming.Prescaler * Prs;
          if (!Modeldev.checkSpeed(p, WantedTiming.Low[i], WantedTiming.High[i])) {
            // A failing item sets errExit, but the loop goes on, so the other items still get
            // their results.
            errExit = true;
            Result = 1;
          } else {
            WantedTiming.Ctr[i] = p;
            WantedTiming.CompVal[i] = 0;
            WantedTiming.Total[i] = p;
            WantedTiming.Presc[i] = WantedTiming.Prescaler;
            WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
            WantedTiming.Satisfied[i] = true;
            FSatisfied[i] = true;
            // Records the extended prescaler once, the first time item 1 is satisfied while
            // ExtendedComputingFirstPresc is still -1.
            if (ExtendedComputingEnabled && (ExtendedComputingFirstPresc == -1)) {
              if (WantedTiming.Satisfied[1]) {
                ExtendedComputingFirstPresc = ExtendedComputingPresc;
              }
            }
          }
        }
      }
    } else {
      errExit = false;
      for (i = 1; i <= WantedTiming.NumItems; i++) {
        if (ExtendedComputingEnabled && WantedTiming.Satisfied[i]) {
          continue;
        }
        if (!WantedTiming.isClockConfigurationEnabled(i, clockMode)) {
          WantedTiming.Ctr[i] = 0;
          WantedTiming.CompVal[i] = 0;
          WantedTiming.Total[i] = 0;
          WantedTiming.Presc[i] = 0;
          WantedTiming.Satisfied[i] = true;
          FSatisfied[i] = true;
        } else {
          // Pcomp is the ideal prescaler for the wanted value, e.g. 10 / 0.25 = 40. The search
          // result then decides the candidate: -1 fails, 0 uses Pcomp rounded, and 1 tries the low
          // candidate pl and then the high one ph.
          Pcomp = WantedTiming.Items[i] / Prs;
          lhPar = new TLHLargeIntData();
          searchRes = Modeldev.searchPrescSimpleT(Pcomp, PrescNum, Presc, lhPar);
          pl = lhPar.low;
          ph = lhPar.high;
          lhPar.Destroy();
          switch (searchRes) {
            case -1:
              Result = 1;
              errExit = true;
              break;
            case 0:
              WantedTiming.Presc[i] = SYSTEM.Round(Pcomp);
              if (Modeldev.checkSpeed(Prs * WantedTiming.Presc[i],
                  WantedTiming.Low[i],
                  WantedTiming.High[i])) {
                WantedTiming.Total[i] = Prs * WantedTiming.Presc[i];
                WantedTiming.Ctr[i] = WantedTiming.Total[i];
                WantedTiming.CompVal[i] = 0;
                WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                WantedTiming.Satisfied[i] = true;
                FSatisfied[i] = true;
                if (ExtendedComputingEnabled && (ExtendedComputingFirstPresc == -1)) {
                  if (WantedTiming.Satisfied[1]) {
                    ExtendedComputingFirstPresc = ExtendedComputingPresc;
                  }
                }
              } else {
                Result = 1;
                errExit = true;
              }
              break;
            case 1:
              // A zero candidate is skipped; the first candidate whose period Prs*candidate passes
              // checkSpeed is used.
              if (((float) pl != 0.0)
                  && Modeldev.checkSpeed(Prs * pl, WantedTiming.Low[i], WantedTiming.High[i])) {
                WantedTiming.Total[i] = Prs * pl;
                WantedTiming.Ctr[i] = WantedTiming.Total[i];
                WantedTiming.CompVal[i] = 0;
                WantedTiming.Presc[i] = pl;
                WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                WantedTiming.Satisfied[i] = true;
                FSatisfied[i] = true;
                if (ExtendedComputingEnabled && (ExtendedComputingFirstPresc == -1)) {
                  if (WantedTiming.Satisfied[1]) {
                    ExtendedComputingFirstPresc = ExtendedComputingPresc;
                  }
                }
              } else {
                if (((float) ph != 0.0)
                    && Modeldev.checkSpeed(Prs * ph, WantedTiming.Low[i], WantedTiming.High[i])) {
                  WantedTiming.Total[i] = Prs * ph;
                  WantedTiming.Ctr[i] = WantedTiming.Total[i];
                  WantedTiming.CompVal[i] = 0;
                  WantedTiming.Presc[i] = ph;
                  WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                  WantedTiming.Satisfied[i] = true;
                  FSatisfied[i] = true;
                  if (ExtendedComputingEnabled && (ExtendedComputingFirstPresc == -1)) {
                    if (WantedTiming.Satisfied[1]) {
                      ExtendedComputingFirstPresc = ExtendedComputingPresc;
                    }
                  }
                } else {
                  Result = 1;
                  errExit = true;
                }
              }
              break;
          }
        }
      }
      // For the limits kind all items must share one prescaler; if their prescalers differ, the
      // midpoint is taken and snapped to the nearest allowed value.
      if (!errExit && (WantedTiming.Kind == Devices.t_UNIVERSAL_LIMITS_MASK)) {
        pl = Long.MAX_VALUE;
        ph = 0;
        for (i = 1; i <= WantedTiming.NumItems; i++) {
          if (WantedTiming.Presc[i] < pl) {
            pl = WantedTiming.Presc[i];
          }
          if (WantedTiming.Presc[i] > ph) {
            ph = WantedTiming.Presc[i];
          }
        }
        if (pl != ph) {
          Pcomp = (double) (pl + ph) / 2;
          ph = Long.MAX_VALUE;
          pl = 0;
          // Ranges above the midpoint give the smallest From as ph, ranges below give the largest
          // Till as pl, and a range containing it gives its rounded value for both. E.g.
          // prescalers 10 and 20 give 15, and ranges [1,12] and [16,32] give pl 12 and ph 16;
          // since 3 is not less than 1, 16 is used, and ties also go to ph.
          for (i = 1; i <= PrescNum; i++) {
            if (Presc.a[i].From > Pcomp) {
              if (Presc.a[i].From < ph) {
                ph = Presc.a[i].From;
              }
            } else if (Presc.a[i].Till < Pcomp) {
              if (Presc.a[i].Till > pl) {
                pl = Presc.a[i].Till;
              }
            } else {
              pl = SYSTEM.Round(Pcomp);
              ph = SYSTEM.Round(Pcomp);
              break;
            }
          }
          if (pl != ph) {
            if (Pcomp - pl < ph - Pcomp) {
              ph = pl;
            } else {
              pl = ph;
            }
          }
          for (i = 1; i <= WantedTiming.NumItems; i++) {
            if (ExtendedComputingEnabled && WantedTiming.Satisfied[i]) {
              continue;
            }
            // Cleared first, so an item whose period fails with the common prescaler ends
            // unsatisfied.
            WantedTiming.Satisfied[i] = false;
            p = pl * Prs;
            if (!Modeldev.checkSpeed(p, WantedTiming.Low[i], WantedTiming.High[i])) {
              errExit = true;
              Result = 1;
            } else {
              WantedTiming.Ctr[i] = p;
              WantedTiming.CompVal[i] = 0;
              WantedTiming.Total[i] = p;
              // Presc is set to the common prescaler pl, which the period also uses.
              WantedTiming.Presc[i] = pl;
              WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
              WantedTiming.Satisfied[i] = true;
              FSatisfied[i] = true;
              if (ExtendedComputingEnabled && (ExtendedComputingFirstPresc == -1)) {
                if (WantedTiming.Satisfied[1]) {
                  ExtendedComputingFirstPresc = ExtendedComputingPresc;
                }
              }
            }
          }
        }
      }
    }

    if (errExit) {
      return Result;
    }
    FTimingPossible = true;
    return 0;
  }

  @Override
  public void disableTiming() {
    // Marks items 1..16 unsatisfied so that timingStatusOK fails for the list and limits kinds.
    for (int i = 1; i <= 16; i++) {
      WantedTiming.Satisfied[i] = false;
    }
  }

  @Override
  public void writeTimingErrors(final TNameField DevNames, TStringList ErrList) {
    short i = 0;
    StringBuffer s = new StringBuffer();

    if (usable()) {
      return;
    }
    if (FOwner == null) {
      return;
    }
    if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
      return;
    }
    s.setLength(0);
    // Collects unsatisfied item numbers from FSatisfied, e.g. items 2 and 5 give "2,5". When every
    // item has been satisfied at some point, the error is reported as mutual incompatibility
    // instead.
    for (i = 1; i <= WantedTiming.NumItems; i++) {
      if (!FSatisfied[i]) {
        if (s.length() == 0) {
          s.setLength(0);
          s.append(String.valueOf(i));
        } else {
          s.append(',');
          s.append(String.valueOf(i));
        }
      }
    }
    if (s.length() != 0) {
      // The device is named by its own ii/jj position in DevNames.
      ErrList.add(DevNames.a[ii].a[jj]
          + "="
          + Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS)
          + "["
          + s.toString()
          + "]"
      );
    } else {
      ErrList.add(DevNames.a[ii].a[jj]
          + "="
          + Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE)
      );
    }
  }

  @Override
  public TPBoundariesArray getTimingPossibilities(final TDevHierarchy OwnerPresc, int ix, int jx, double Clock, double Pres, long MinCount, long MaxCount, SYSTEM_PBOOLEAN DevConnected, double ownerPrs) {
    int i = 0;
    TPBoundariesArray res = null;

    DevConnected.val = false;
    // Answers only for this device's own position; for any other position it reports not connected
    // and returns null.
    if ((ix != ii) || (jx != jj)) {
      return null;
    }
    DevConnected.val = true;
    // A fixed prescaler yields the single value Prescaler*Pres when an allowed range contains it,
    // and null otherwise.
    if (WantedTiming.Prescaler > 0) {
      for (i = 1; i <= PrescNum; i++) {
        if ((Presc.a[i].From <= WantedTiming.Prescaler)
            && (Presc.a[i].Till >= WantedTiming.Prescaler)) {
          res = ModelBnd.newBoundariesArray(1);
          res.Values.a[1].setSimpleValue(WantedTiming.Prescaler * Pres);
          return res;
        }
      }
      return res;
    }

    // Equally spaced single values collapse into one boundary, e.g. prescalers 4,8,12 with Pres
    // 0.5 give 2 to 6 with step 2. Otherwise each range becomes its own boundary with step Pres.
    if (!isPrescInterval()) {
      res = ModelBnd.newBoundariesArray(PrescNum);
      for (i = 1; i <= PrescNum; i++) {
        res.Values.a[i].setAllParams(Presc.a[i].From * Pres,
            Presc.a[i].Till * Pres,
            Pres);
      }
    } else {
      res = ModelBnd.newBoundariesArray(1);
      double parFrom = Presc.a[1].From * Pres;
      double parTill = Presc.a[PrescNum].From * Pres;
      double parStep = prescStep * Pres;
      res.Values.a[1].setAllParams(parFrom, parTill, parStep);
    }
    return res;
  }
}
