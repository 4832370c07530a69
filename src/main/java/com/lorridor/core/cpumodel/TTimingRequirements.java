package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.system.TObject;

import mhc.runtime.pas.SYSTEM;

// CPU timing requirements
//   The CPU timing requirements are defined as a list, as they may be
//   coming from parallel sources for the same CPU
public class TTimingRequirements extends TObject {

    TTimingElement active;                  // defines which of the list elements are active for the current setting
    boolean FCarriesLimits;                 // indicates if there are interdependencies in the timing
    public int count;
    public TTimingElement list;
    public boolean wasCombined;

    public void _init() {
    	if (_init_called) return;
    	super._init();

    }

    public void _copy(TTimingRequirements _origin) {
    	active = _origin.active;
    	FCarriesLimits = _origin.FCarriesLimits;
    	count = _origin.count;
    	list = _origin.list;
    	wasCombined = _origin.wasCombined;
    }

    /**
     * The clone shares the element chain and the active element with this object; no elements are
     * duplicated, so changes to elements show in both.
     */
    public Object _clone() {
    	TTimingRequirements dest = new TTimingRequirements();
    	dest._copy(this);
    	return dest;
    }

    public TTimingRequirements() {
    	_init();
    	count = 0;
    	list = null;
    	active = null;
    	FCarriesLimits = false;
    	wasCombined = false;
    }

    public void Destroy() {
        if (list !=null) list.Destroy();
        super.Destroy();
    }

    // tryCompress() - try to compress the timing requirements
    //   return true if success, false means that further
    //   operation would be no longer reliable
    public boolean tryCompress() {
        boolean Result = false;
        TTimingElement el = null;   // element
        TTimingElement eln = null;  // next element
        TTimingElement ol = null;   // possible predecessor of the next element

        // Compression relinks and destroys elements, so any earlier selection could point at a
        // removed element and is dropped.
        if (active != null) active = null;
        // An empty or single-element list has nothing to merge and always counts as compressed.
        if (count<=1) {
            return true;
        }

        // check if there are limits in timing
        Result = false;
        if (FCarriesLimits) {
            // in this case only one requirement is possible
            el = list;
            do {
                if (el.nxt == null) { // there was a remainder of previous compress
                    FCarriesLimits = false;
                    return true;
                }
                // This path only merges pairs where neither element has min equal to max; finding
                // a fixed element ends it with false.
                if (el.min == el.max) return Result;
                eln = el.nxt;
                if (eln.min == eln.max) return Result;
                // here are two limit elements, we need to make a intersection of both
                if ((el.min != eln.min)||(el.max != eln.max)) return Result;
                // Unlink eln before merging it; el keeps its place, and the successor counter and
                // count each drop by one.
                el.nxt = eln.nxt;
                el.nxtCtr--;
                count--;
                eln.nxt = null;
                eln.nxtCtr= 0;
                if (el.accActive) {
                    if ((eln.accActive)&&(eln.Accuracy<el.Accuracy)) el.Accuracy = eln.Accuracy;
                } else {
                    if (eln.accActive) {
                        el.accActive = true;
                        el.Accuracy = eln.Accuracy;
                    }
                }
                if (el.presActive) {
                    if ((eln.presActive)&&(eln.pres != el.pres)) { // two different prescalers
                        eln.Destroy();
                        return Result; //imposible
                    }
                } else {
                    if (eln.presActive) {
                        el.presActive = true;
                        el.pres = eln.pres; //transfer prescaler value
                    }
                }
                // combine also the optimal, low and high timings
                if (eln.low>el.low) el.low = eln.low;
                if (eln.hi<el.hi) el.hi = eln.hi;
                // Example: opt 10 and 14 average to 12; if 12 lies outside the narrowed [low, hi],
                // the midpoint of that range is used instead.
                el.opt = (el.opt+eln.opt)/2;
                if ((el.opt<el.low)||(el.opt>el.hi)) el.opt = (el.low+el.hi)/2;

                eln.Destroy();
            } while ((!(el.low>el.opt))&&(!(el.opt>el.hi)));
            return Result;
        } else {
            el = list;
            //alter also the possible previous el may be lost TODO!!!!!!!!!!
            while (el.nxt != null) {     //first loop (find limit)
                // An element whose min equals max is a fixed limit; other elements are skipped
                // until the first limit is found.
                if (el.min != el.max) {
                    el = el.nxt;
                } else {
                    eln = el.nxt;
                    if (eln.min != eln.max) {
                        // ol trails eln by one so a second limit further down can be unlinked from
                        // its predecessor.
                        ol = eln;
                        eln = eln.nxt;
                        while (eln !=null) {       //first loop (find limit)
                            if (eln.min != eln.max) {
                                ol = ol.nxt;
                                eln = eln.nxt;
                            } else {
                                ol.nxt = eln.nxt;
                                ol.nxtCtr--;
                                count--;
                                eln.nxt = null;
                                eln.nxtCtr = 0;
                                break; //we have limit in eln
                            }
                        }
                        // Only one limit exists, so there is nothing to intersect and the list
                        // stays as is.
                        if (eln == null) break; //there were no limit, eln is null
                    } else {
                        el.nxt = eln.nxt;
                        el.nxtCtr--;
                        count--;
                        eln.nxt = null;
                        eln.nxtCtr= 0;
                        //we have limit in eln
                    }
                    //here are two limit elements, we need to make a intersection
                    if (el.min != eln.min) {
                        if (el.min == 1) {
                            // el already has min 1, so only eln needs scaling; eln is destroyed
                            // after merging, so its min is left unchanged.
                            eln.low *= eln.min;
                            eln.opt *= eln.min;
                            eln.hi *= eln.min;
                        } else {
                            if (eln.min == 1) {
                                el.low *= el.min;
                                el.opt *= el.min;
                                el.hi *= el.min;
                                el.min = 1;
                                el.max = 1;
                            } else {
                                el.low *= el.min;
                                el.opt *= el.min;
                                el.hi *= el.min;
                                eln.low *= eln.min;
                                eln.opt *= eln.min;
                                eln.hi *= eln.min;
                                el.min = 1;
                                el.max = 1;
                            }
                        }
                    }
                    // The merged element keeps the smaller accuracy value when both carry one,
                    // otherwise it takes the one present.
                    if (el.accActive) {
                        if ((eln.accActive)&&(eln.Accuracy<el.Accuracy)) el.Accuracy = eln.Accuracy;
                    } else {
                        if (eln.accActive) {
                            el.accActive = true;
                            el.Accuracy = eln.Accuracy;
                        }
                    }
                    // Two fixed prescalers that differ cannot both be met, so the merge fails.
                    if (el.presActive) {
                        if ((eln.presActive)&&(eln.pres != el.pres)) { //two different prescalers
                            eln.Destroy();
                            return Result; //imposible!!!!
                        }
                    } else {
                        if (eln.presActive) {
                            el.presActive = true;
                            el.pres = eln.pres; //transfer prescaler value
                        }
                    }
                    // combine also the optimal, low and high timings
                    if (eln.low>el.low) el.low = eln.low;
                    if (eln.hi<el.hi) el.hi = eln.hi;
                      el.opt = (el.opt+eln.opt)/2;
                      if ((el.opt<el.low)||(el.opt>el.hi)) el.opt = (el.low+el.hi)/2;
                    eln.Destroy(); //(remove)
                    // An empty intersection of low and hi makes the combined requirement
                    // unsatisfiable.
                    if ((el.low>el.opt)||(el.opt>el.hi)) return Result;
                }
            }
            return true;
        }
    }

    // tryCombine() - properly combines timing requirements
    //   add this list the requirements from some other timing requirement (tr)
    //   return true if posible
    public boolean tryCombine(TTimingRequirements tr) {
        TTimingElement el = null;

        // Both sides are compressed first so their counts and chains are final before they are
        // joined.
        if (!tryCompress()) return false;
        if (!tr.tryCompress()) return false;
        if (list != null) {
            el = list;
            // Every existing element's nxtCtr grows by the number of appended elements, including
            // the tail before it is linked.
            el.nxtCtr += tr.count;
            while (el.nxt != null) {
                el = el.nxt;
                el.nxtCtr += tr.count;
            }
            count +=tr.count;
            el.nxt = tr.list;
        } else {
            count = tr.count;
            list = tr.list;
        }
        // tr gives up its elements to this list; it is left empty so it no longer refers to the
        // moved chain.
        tr.count = 0;
        tr.list = null;
        wasCombined=true;
        // Joining can bring limits from both sources together, so the result is compressed again.
        return tryCompress();
    }

    public void resetTiming() {
        for (TTimingElement el = list; el!=null; el = el.nxt) el.IsSatisfied = false;
    }

    // all the elements of list were passed
    public boolean allSatisfied() {
        boolean Result = false;
        Result = false;
        // An empty list has no unsatisfied element and yields true.
        for (TTimingElement el = list; el != null; el = el.nxt) {
            if (!el.IsSatisfied) return Result;
        }
        return true;
    }

    // selects the requirement on the list as the active one
    //   return false if the selected requirement does not exist
    public boolean setActive(int which) {
        TTimingElement el = null;
        // which is a zero-based position; a value past the end or below zero runs off the chain
        // and leaves no active element.
        for (el = list; ((el != null)&&(which != 0)); el = el.nxt, which--) {}
        active = el;
        if (active != null) {
            return true;
        }
        return false;
    }

    // tryTimingReq() - checks if the timing is satisfied
    //   For the first time settings, parameter TotalPres should be 1.0, the return value
    //   is then integer defining settings modification:
    //     -100    requirement does not exist
    //       -1    decrease prescaler, error is below lower limit
    //        0    all OK, prescaler in 'TotalPres' and actual resulting period 'TotalAct' is satisfied
    //        1    increase prescaler, error is above upper limit
    //       -2    error is below guaranted error and could not be further decreased
    //        2    error is above guaranted error and could not be further increased
    //       -20   accuracy is out of required and could not be modified (decreased)
    //       -10   prescaler is fixed and it belongs to set which is incompatible with previous prescalers
    public int tryTimingReq(double  TotalPres, // total prescaler of oscilator
       double LastPres, // previous prescaler
       PLongNumber TotalAct) { //actual period, must be counted from total prescaler again -1 if it is fixed prescaler incompatible)
        int Result = 0;
        long p = 0;

        // TotalAct stays -1 unless the active requirement is satisfied below.
        TotalAct.val = -1;
        if (active == null) return -100;
        //first check if prescaler is fixed
        if ((active.presActive)&&(LastPres != active.pres)) return -10;
        //then the Accuracy, it must not be modified
        if ((active.accActive)&&(TotalPres>active.Accuracy)) return -20;
        // check if there is minimum equal to maximum (fixed)

        if (active.min == active.max) {
            // With a fixed multiplier the period is the total prescaler times that multiplier,
            // rounded.
            p = SYSTEM.Round(TotalPres*active.min);
            if (p < active.low)  return -2;
            if (p > active.hi) return 2;
            active.IsSatisfied = true;
            TotalAct.val = p;
            if (p < active.opt)  return -1;
            else if (p > active.opt) return 1;
            else Result = 0;
        } else {
            // Example: opt 1000 and TotalPres 3 give a count of 333, hence a period of 999; the
            // next step 1002 is farther from 1000, so 999 is kept.
            p = SYSTEM.Round(active.opt/TotalPres);
            // A count outside [min, max] is clamped to the nearest bound before being turned into
            // a period.
            if (p < active.min) {
                p = SYSTEM.Round(active.min*TotalPres);
            } else if (p > active.max) {
                p = SYSTEM.Round(active.max*TotalPres);
            } else {
                p = SYSTEM.Round(p*TotalPres); //inside acceptable range
                if (Math.abs(p+TotalPres-active.opt) < Math.abs(active.opt-p)) { //but if next value would be better
                    p = SYSTEM.Round(p+TotalPres); //new value (it is margin at limit so it won't exceed)
                }
            }
            // Range checks come before marking the element satisfied, so a period outside [low,
            // hi] never sets IsSatisfied.
            if (p < active.low)  return -2;
            if (p > active.hi) return 2;
            active.IsSatisfied = true;
            TotalAct.val = p;
            // Within range the sign only says which side of opt the period falls; 0 means an exact
            // match.
            if (p < active.opt)  return -1;
            else if (p > active.opt) return 1;
            else Result = 0;
        }
        return Result;
    }

    // getOptimalActive() - returns the optimal value of the active requirement, 0 if none is active
    public double getOptimalActive() {
        if (active==null) return 0;
        else return active.opt;
    }

}
