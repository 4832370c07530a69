/*
 * Models a timer device inside a tree of CPU devices. It owns three 1-based child lists (capDev,
 * ComDev, freeDev), links upward through the inherited FFathers, and describes the register name,
 * address and validity mask for its counter, mode, run and prescaler roles. Owner lookup, use
 * counting and similar walks visit children first and then fathers, and use the inherited FEngaged
 * flag so that a cycle back to this device returns at once. tryTiming picks a prescaler value from
 * the Presc ranges that meets the wanted timing of this device or its children, by a direct scan,
 * a top-down scan, a bisection steered by Modeldev, or a linear scan. writeTimingErrors and
 * getTimingPossibilities then report failures and the values that reach a given device.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.classes.TListAssignOp;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Extends TDevHierarchy and reads and writes the inherited FOwner, FFathers, FOwnersList,
 * FEngaged, FUsed, FTimingPossible, ii and jj.
 */
public class TTimerDevice extends TDevHierarchy {
    /**
     * Per-item success flags for the counter's own timing items, indexed from 1, so index 0 is
     * never touched. The constructor and disableTiming clear indices 1 to 16, and
     * clearTimingFunctionality clears 1 to 19. writeTimingErrors reads indices 1 to
     * WantedTiming.NumItems to list the items that failed.
     */
    boolean[] FSatisfied;
    /**
     * Set through setTimePath. In tryTiming's multi-owner confirmation it matters only at the very
     * last prescaler value, where it lets a failing child that canBeSatisfied still be marked as
     * possible.
     */
    public boolean constantPath;


    public int bitWidth;
    /**
     * Register address for the counter role. The constructor sets this and the other three
     * register fields to Utils_System.ALLBITS32_BI. getDevAddress returns it only when couName is
     * non-empty, so an empty name means the register is absent, whatever this field holds.
     */
    public BigInteger couReg;

    /**
     * Each of the four name buffers belongs to this instance alone: _copy refills it by content
     * instead of sharing the buffer, so renaming a copy never changes its origin.
     */
    public StringBuffer couName;
    /**
     * Returned by getDevValidityMask for the counter role when couName is non-empty. When the name
     * is empty that method returns -1L, which has all 64 bits set.
     */
    public long couValidityMask;
    public BigInteger runReg;
    public StringBuffer runName;
    public long runValidityMask;
    public BigInteger modeReg;
    public StringBuffer modeName;

    public long modeValidityMask;
    public BigInteger PrescReg;
    public StringBuffer PrescName;

    public long PrescValidityMask;
    /**
     * Number of prescaler ranges held in Presc, read at indices 1 to PrescNum. Each entry is an
     * inclusive span from From to Till. tryTiming and getTimingPossibilities index Presc with no
     * null check, so Presc must be set whenever PrescNum is above 0.
     */
    public int PrescNum;
    public TLimitArray Presc;
    /**
     * Prescaler value left by the last tryTiming call. releaseDevice and disableTiming reset it to
     * 0.
     */
    public long PrescAct;
    /**
     * Timing request for this device. Its Kind, SubKind, Prescaler, NumItems and per-item arrays
     * drive tryTiming, and releaseDevice resets it to don't-care.
     */
    public TTimingDefinitions WantedTiming;
    /**
     * External clock sources, 1-based, with ExtClockNum as their count. extClockBit, ExtPrescNum
     * and ExtPresc belong to the same group. Destroy frees ExtPresc entries 1 to ExtClockNum
     * before the container, so ExtClockNum must still match ExtPresc when Destroy runs.
     */
    public int ExtClockNum;
    public TDevArray ExtClock;
    public TInt4WArray extClockBit;
    public TInt4WArray ExtPrescNum;
    public TLimitField ExtPresc;

    /**
     * capDev, ComDev and freeDev are 1-based lists, each with its own count, and an array may be
     * null while its count is 0. tryTiming and writeTimingErrors cast every entry to TCCFDevice,
     * so only such devices can sit in these lists when those methods run.
     */
    public int capDevNum;
    public TDevArray capDev;

    public int ComDevNum;
    public TDevArray ComDev;

    public int freeDevNum;
    public TDevArray freeDev;

    /**
     * Extended computing state kept across tryTiming calls. While ExtendedComputingEnabled is on,
     * ExtendedComputingPresc and its _II/_JJ companions are handed to children as CurrentPredPresc
     * and PredPresc_II/_JJ. tryTiming turns it off when the timing knowledge shows more than one
     * owner or list. clearTimingFunctionality(true) turns it off and sets ExtendedComputingPresc
     * to -1.
     */
    public boolean ExtendedComputingEnabledStart;
    public boolean ExtendedComputingEnabled;
    /**
     * While this holds -1, the direct counter scan in tryTiming stores the current
     * ExtendedComputingPresc here once item 1 is satisfied.
     */
    public long ExtendedComputingFirstPresc;
    public long ExtendedComputingPresc;
    public int ExtendedComputingPresc_II;
    public int ExtendedComputingPresc_JJ;
    /**
     * Capability flags of this device. setDesc stores them as an unmodifiable view, and _copy
     * shares that same view with the copy, so neither device can change the set through this
     * field.
     */
    private Set<TAnyDevice.TCPUDevices> desc;

    public Set<TAnyDevice.TCPUDevices> getDesc() {
        return desc;
    }

    /**
     * Rejects null only when assertions are enabled. Collections.unmodifiableSet returns a
     * read-only view, not a copy, so later changes the caller makes to newDesc still show through
     * desc.
     */
    public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) {
        assert (newDesc != null);
        desc = Collections.unmodifiableSet(newDesc);
    }


    /**
     * Guarded by _init_called so that repeated calls do nothing. The constructor calls it first
     * because the later steps write into the name buffers and FSatisfied that it allocates.
     */
    public void _init() {
        if (_init_called) return;
        super._init();
        FSatisfied = new boolean[20];
        desc = TAnyDevice.EMPTY_DEVICE;
        couName = new StringBuffer();
        runName = new StringBuffer();
        modeName = new StringBuffer();
        PrescName = new StringBuffer();
    }

    /**
     * The target must already be initialised, since this writes into its existing FSatisfied array
     * and name buffers. Primitives and the four names are copied by value. Presc, WantedTiming,
     * ExtClock, the child arrays and the other object fields are copied as references, so copy and
     * origin share them, and Destroy on either one frees the shared objects.
     */
    public void _copy(TTimerDevice origin) {
        super._copy(origin);
        System.arraycopy(origin.FSatisfied, 0, FSatisfied, 0, 20);
        constantPath = origin.constantPath;
        bitWidth = origin.bitWidth;
        desc = origin.desc;
        couReg = origin.couReg;
        couName.setLength(0);
        couName.append(origin.couName);
        couValidityMask = origin.couValidityMask;
        runReg = origin.runReg;
        runName.setLength(0);
        runName.append(origin.runName);
        runValidityMask = origin.runValidityMask;
        modeReg = origin.modeReg;
        modeName.setLength(0);
        modeName.append(origin.modeName);
        modeValidityMask = origin.modeValidityMask;
        PrescReg = origin.PrescReg;
        PrescName.setLength(0);
        PrescName.append(origin.PrescName);
        PrescValidityMask = origin.PrescValidityMask;
        PrescNum = origin.PrescNum;
        Presc = origin.Presc;
        PrescAct = origin.PrescAct;
        WantedTiming = origin.WantedTiming;
        ExtClockNum = origin.ExtClockNum;
        ExtClock = origin.ExtClock;
        extClockBit = origin.extClockBit;
        ExtPrescNum = origin.ExtPrescNum;
        ExtPresc = origin.ExtPresc;
        capDevNum = origin.capDevNum;
        capDev = origin.capDev;
        ComDevNum = origin.ComDevNum;
        ComDev = origin.ComDev;
        freeDevNum = origin.freeDevNum;
        freeDev = origin.freeDev;
        ExtendedComputingEnabledStart = origin.ExtendedComputingEnabledStart;
        ExtendedComputingEnabled = origin.ExtendedComputingEnabled;
        ExtendedComputingFirstPresc = origin.ExtendedComputingFirstPresc;
        ExtendedComputingPresc = origin.ExtendedComputingPresc;
        ExtendedComputingPresc_II = origin.ExtendedComputingPresc_II;
        ExtendedComputingPresc_JJ = origin.ExtendedComputingPresc_JJ;
    }

    /**
     * Builds a fresh device through the constructor, which allocates the buffers _copy needs, and
     * then copies this device into it.
     */
    public Object _clone() {
        TTimerDevice dest;
        dest = new TTimerDevice();
        dest._copy(this);
        return dest;
    }


    /**
     * Leaves every child list empty (null with count 0) and all four register names empty, so the
     * lookup methods report undefined registers until the names are filled in. WantedTiming is
     * new. FSatisfied is already all false from allocation, and the loop clears indices 1 to 16
     * again.
     */
    public TTimerDevice() {
        int i = 0;
        _init();
        bitWidth = 0;
        PrescAct = 0L;
        couReg = Utils_System.ALLBITS32_BI;

        couName.setLength(0);
        couValidityMask = 0L;
        runReg = Utils_System.ALLBITS32_BI;

        runName.setLength(0);
        runValidityMask = 0L;
        modeReg = Utils_System.ALLBITS32_BI;

        modeName.setLength(0);
        modeValidityMask = 0L;
        PrescReg = Utils_System.ALLBITS32_BI;

        PrescName.setLength(0);
        PrescValidityMask = 0L;
        PrescNum = 0;
        Presc = null;
        ExtClockNum = 0;
        ExtClock = null;
        extClockBit = null;
        ExtPrescNum = null;
        ExtPresc = null;
        capDevNum = 0;
        capDev = null;
        ComDevNum = 0;
        ComDev = null;
        freeDevNum = 0;
        freeDev = null;
        constantPath = false;
        WantedTiming = new TTimingDefinitions();
        for (i = 1; i <= 16; i++)
            FSatisfied[i] = false;
    }

    /**
     * Frees each owned object and nulls its field, so a second call skips what is already gone.
     * WantedTiming is freed through SysUtils.DestroyNotNil. super.Destroy runs last, after this
     * class has released its own objects.
     */
    public void Destroy() {
        int i;
        if (capDev != null) {
            capDev.Destroy();
            capDev = null;
        }
        if (ComDev != null) {
            ComDev.Destroy();
            ComDev = null;
        }
        if (freeDev != null) {
            freeDev.Destroy();
            freeDev = null;
        }
        if (Presc != null) {
            Presc.Destroy();
            Presc = null;
        }
        if (ExtClock != null) {
            ExtClock.Destroy();
            ExtClock = null;
        }
        if (extClockBit != null) {
            extClockBit.Destroy();
            extClockBit = null;
        }
        if (ExtPrescNum != null) {
            ExtPrescNum.Destroy();
            ExtPrescNum = null;
        }
        // The ExtPresc entries 1 to ExtClockNum are freed one by one before the container itself.
        if (ExtPresc != null) {
            for (i = 1; i <= ExtClockNum; i++)
                if (ExtPresc.a[i] != null) {
                    (ExtPresc.a[i]).Destroy();
                    ExtPresc.a[i] = null;
                }
            ExtPresc.Destroy();
            ExtPresc = null;
        }
        SysUtils.DestroyNotNil(WantedTiming);
        WantedTiming = null;
        super.Destroy();
    }

    /**
     * Finds the nearest inspector item that owns this device. i and j receive ii and jj on entry,
     * even when the search is cut short. A set FOwner is the result, with Hops reset to 0.
     * Otherwise, if SearchChilds is set, the children are searched in capDev, ComDev, freeDev
     * order, then each father. Every level that passes a found item back adds 1 to Hops: an owner
     * on a father's father gives 0 there, 1 at the father and 2 here.
     */
    TInspItem getOwner(boolean SearchChilds, SYSTEM_PLONGINT i, SYSTEM_PLONGINT j, SYSTEM_PLONGINT Hops) {
        TInspItem Result = null;
        int k = 0;
        TInspItem Item = null;
        i.val = ii;
        j.val = jj;

        // FEngaged marks this device as being on the current search path. Reaching it again
        // through a cycle yields null instead of recursing without end.
        if (FEngaged)
            return null;
        if (FOwner == null) {
            FEngaged =
                    true;
            if (SearchChilds) {
                for (k = 1; k <= capDevNum; k++)
                    if (capDev.a[k] != null)
                        if ((Item = capDev.a[k].getOwner(true, i, j, Hops)) != null) {
                            Result = Item;
                            FEngaged =
                                    false;
                            Hops.val++;
                            return Result;
                        }
                for (k = 1; k <= ComDevNum; k++)
                    if (ComDev.a[k] != null)
                        if ((Item = ComDev.a[k].getOwner(true, i, j, Hops)) != null) {
                            Result = Item;
                            FEngaged =
                                    false;
                            Hops.val++;
                            return Result;
                        }
                for (k = 1; k <= freeDevNum; k++)
                    if (freeDev.a[k] != null)
                        if ((Item = freeDev.a[k].getOwner(true, i, j, Hops)) != null) {
                            Result = Item;
                            FEngaged =
                                    false;
                            Hops.val++;
                            return Result;
                        }
            }

            // FFathers is indexed from 0 to len() - 1, unlike the 1-based child arrays. Fathers
            // are searched with SearchChilds false, so the walk only goes upward from here.
            for (k = 0; k < FFathers.len(); k++)
                if ((Item = FFathers.a[k].getOwner(false, i, j, Hops)) != null) {
                    Result = Item;
                    FEngaged =
                            false;
                    Hops.val++;
                    return Result;
                }

            // FEngaged is cleared on every exit, this no-owner one included, so later searches can
            // visit this device again.
            FEngaged =
                    false;
            Result = null;
            return Result;

        } else {
            Result = FOwner;
            Hops.val = 0;
        }

        return Result;
    }


    /**
     * Calls checkIt_Ex on every owner item reachable from here. The order is the children first
     * (when SearchChilds is set), then this device's own FOwnersList from last to first, then the
     * fathers from last to first with SearchChilds false. The finally block clears FEngaged even
     * when a check throws, so an exception does not block this device for later walks.
     */
    public void checkOwners(boolean SearchChilds) {
        int k = 0, Ind = 0;

        if (FEngaged)
            return;

        try {
            FEngaged = true;

            if (SearchChilds) {
                for (k = 1; k <= capDevNum; k++)
                    if (capDev.a[k] != null)
                        capDev.a[k].checkOwners(true);
                for (k = 1; k <= ComDevNum; k++)
                    if (ComDev.a[k] != null)
                        ComDev.a[k].checkOwners(true);
                for (k = 1; k <= freeDevNum; k++)
                    if (freeDev.a[k] != null)
                        freeDev.a[k].checkOwners(true);
            }

            Ind = FOwnersList.count();
            while (Ind > 0) {
                Ind--;
                ((TInspItem) FOwnersList.get(Ind)).checkIt_Ex();
            }

            Ind = FFathers.len();
            while (Ind > 0) {
                Ind--;
                FFathers.a[Ind].checkOwners(false);
            }
        } finally {
            FEngaged = false;
        }
    }

    /**
     * Returns a new list, owned by the caller, holding the union (TListAssignOp.laOr) of the owner
     * items of the children, of this device and of its fathers. Returns null when this device is
     * already on the walk. Each sublist is merged and destroyed at once. When DevicesTrack is
     * given, every device visited appends itself to it, so the caller also learns which devices
     * were reached.
     */
    public TObjectList getOwnerItemsDev(boolean SearchChilds, boolean insideChild, TObjectList DevicesTrack) {
        TObjectList Result = null, SubList;
        int Ind = 0, k = 0;

        Result = null;

        if (FEngaged)
            return Result;

        Result = TObjectList.create();
        SubList = null;
        try {
            FEngaged = true;
            if (SearchChilds) {
                for (k = 1; k <= capDevNum; k++) {
                    if (capDev.a[k] != null)
                        SubList = capDev.a[k].getOwnerItemsDev(true, true, DevicesTrack);
                    if (SubList != null) {
                        Result.assign(SubList, TListAssignOp.laOr);
                        SysUtils.DestroyNotNil(SubList);
                        SubList = null;
                    }
                }

                for (k = 1; k <= ComDevNum; k++) {
                    if (ComDev.a[k] != null)
                        SubList = ComDev.a[k].getOwnerItemsDev(true, true, DevicesTrack);
                    if (SubList != null) {
                        Result.assign(SubList, TListAssignOp.laOr);
                        SysUtils.DestroyNotNil(SubList);
                        SubList = null;
                    }
                }

                for (k = 1; k <= freeDevNum; k++) {
                    if (freeDev.a[k] != null)
                        SubList = freeDev.a[k].getOwnerItemsDev(true, true, DevicesTrack);
                    if (SubList != null) {
                        Result.assign(SubList, TListAssignOp.laOr);
                        SysUtils.DestroyNotNil(SubList);
                        SubList = null;
                    }
                }
            }

            Result.assign(FOwnersList, TListAssignOp.laOr);

            if (DevicesTrack != null)
                DevicesTrack.add(this);

            Ind = FFathers.len();
            SubList = null;
            while (Ind > 0) {
                Ind--;
                SubList = FFathers.a[Ind].getOwnerItemsDev(false, false, DevicesTrack);
                if (SubList != null) {
                    Result.assign(SubList, TListAssignOp.laOr);
                    SysUtils.DestroyNotNil(SubList);
                    SubList = null;
                }
            }

            // Returning from inside try still runs the finally block, which clears FEngaged.
            return Result;


        } finally {
            FEngaged = false;

        }


    }

    /**
     * True when desc holds every flag in dsc. An empty dsc always gives true, as containsAll does
     * for an empty argument.
     */
    public boolean contains(Set<TAnyDevice.TCPUDevices> dsc) {
        return desc.containsAll(dsc);
    }

    public boolean doesNotContain(Set<TAnyDevice.TCPUDevices> dsc) {
        return TAnyDevice.isIntersectEmpty(dsc, desc);

    }

    /**
     * Both tests must hold: every flag in DescYes is present, and
     * TAnyDevice.isIntersectEmpty(DescNo, desc) holds. With an empty DescYes only the second test
     * decides.
     */
    public boolean containsYesNo(Set<TAnyDevice.TCPUDevices> DescYes, Set<TAnyDevice.TCPUDevices> DescNo) {
        if (desc.containsAll(DescYes) &&
                TAnyDevice.isIntersectEmpty(DescNo, desc)) {
            return true;
        }
        return false;
    }



    /**
     * Returns a flat string list with two entries, ii then jj, for each direct child whose desc
     * holds all of wanted, plus each child's own recursive result. A matching child with ii 3 and
     * jj 1 adds "3" and then "1". ComDev and freeDev matches are skipped when Modeldev.isThere
     * already finds the pair in the list. capDev matches and recursive results are added without
     * that check. Each recursive list is destroyed after it is copied.
     */
    public TStringList getChildsDev(Set<TAnyDevice.TCPUDevices> wanted) {
        TStringList ret = new TStringList(), tmpsl = null;
        TDevHierarchy tmpd = null;

        if (capDev != null)
            for (int i = 1; i <= capDevNum; i++)
                if (capDev.a[i] != null) {
                    tmpd = capDev.a[i];
                    if (tmpd.contains(wanted)) {
                        ret.add(String.valueOf(tmpd.ii));
                        ret.add(String.valueOf(tmpd.jj));
                    }
                    tmpsl = tmpd.getChildsDev(wanted);
                    ret.addStrings(tmpsl);
                    tmpsl.Destroy();
                }
        if (ComDev != null)
            for (int i = 1; i <= ComDevNum; i++)
                if (ComDev.a[i] != null) {
                    tmpd = ComDev.a[i];
                    if (tmpd.contains(wanted))
                        if (!Modeldev.isThere(ret, tmpd.ii, tmpd.jj)) {
                            ret.add(String.valueOf(tmpd.ii));
                            ret.add(String.valueOf(tmpd.jj));
                        }
                    tmpsl = tmpd.getChildsDev(wanted);
                    ret.addStrings(tmpsl);
                    tmpsl.Destroy();
                }
        if (freeDev != null)
            for (int i = 1; i <= freeDevNum; i++)
                if (freeDev.a[i] != null) {
                    tmpd = freeDev.a[i];
                    if (tmpd.contains(wanted))
                        if (!Modeldev.isThere(ret, tmpd.ii, tmpd.jj)) {
                            ret.add(String.valueOf(tmpd.ii));
                            ret.add(String.valueOf(tmpd.jj));
                        }
                    tmpsl = tmpd.getChildsDev(wanted);
                    ret.addStrings(tmpsl);
                    tmpsl.Destroy();
                }
        return ret;
    }

    /**
     * Adds one to FUsed and spreads the use through the tree. With From >= 0 every child is called
     * with From 1, so children also pass the use down to their own children. Fathers are always
     * called with From -1, which takes them further up but never back down. During the walk
     * FEngaged is true, so a child calling back up to this device is ignored instead of counting
     * it twice in the same walk.
     */
    public void useDevice(int From, String UsedBy) {
        int i = 0;
        if (FEngaged)
            return;
        FEngaged = true;
        FUsed++;
        if (From >= 0) {
            for (i = 1; i <= capDevNum; i++)
                if (capDev.a[i] != null)
                    capDev.a[i].useDevice(1, UsedBy);
            for (i = 1; i <= ComDevNum; i++)
                if (ComDev.a[i] != null)
                    ComDev.a[i].useDevice(1, UsedBy);
            for (i = 1; i <= freeDevNum; i++)
                if (freeDev.a[i] != null)
                    freeDev.a[i].useDevice(1, UsedBy);
        }
        // A father already engaged, such as the one that started this call, is skipped rather than
        // entered again.
        for (i = 0; i < FFathers.len(); i++)
            if (FFathers.a[i] != null)
                if (!FFathers.a[i].FEngaged)
                    FFathers.a[i].useDevice(-1, UsedBy);
        FEngaged = false;
    }



    /**
     * Resets WantedTiming to don't-care on every call that FEngaged does not cut off, even when
     * FUsed is already 0. Only a positive FUsed is decremented. The release is then passed down
     * with From 1 (when From >= 0) and up with -1 to fathers that are not engaged, and PrescAct is
     * cleared. So releasing a device that was never used clears its request but touches no other
     * device.
     */
    public void releaseDevice(int From) {
        int i = 0;
        if (FEngaged) return;
        WantedTiming.Kind = Devices.t_DONT_CARE_MASK;
        WantedTiming.SubKind = Devices.t_DONT_CARE_MASK;
        WantedTiming.NumItems = 0;
        WantedTiming.Prescaler = 0L;
        WantedTiming.MinCount = 0L;
        WantedTiming.MaxCount = 0L;
        WantedTiming.OverClock = false;
        FEngaged = true;
        if (FUsed > 0) {
            FUsed--;
            if (From >= 0) {
                for (i = 1; i <= capDevNum; i++)
                    if (capDev.a[i] != null)
                        capDev.a[i].releaseDevice(1);
                for (i = 1; i <= ComDevNum; i++)
                    if (ComDev.a[i] != null)
                        ComDev.a[i].releaseDevice(1);
                for (i = 1; i <= freeDevNum; i++)
                    if (freeDev.a[i] != null)
                        freeDev.a[i].releaseDevice(1);
            }

            for (i = 0; i < FFathers.len(); i++)
                if (FFathers.a[i] != null)
                    if (!FFathers.a[i].FEngaged)
                        FFathers.a[i].releaseDevice(-1);

            PrescAct = 0L;
        }

        FEngaged = false;
    }

    /**
     * Always writes a single int 0 first. Unless the device has no children and no external
     * clocks, it then writes the pins of the capDev, ComDev, freeDev and ExtClock entries, in that
     * order, which fixes their layout in Dst. Null entries write nothing.
     */
    public void writePins(TImgIndxsArrWithWrtPos Dst) {
        Dst.writeInt(0);
        if (ComDevNum == 0 && capDevNum == 0 && freeDevNum == 0 &&
                ExtClockNum == 0 ) return;
        int i;
        for (i = 1; i <= capDevNum; i++)
            if (capDev.a[i] != null)
                (capDev.a[i]).writePins(Dst);
        for (i = 1; i <= ComDevNum; i++)
            if (ComDev.a[i] != null)
                (ComDev.a[i]).writePins(Dst);
        for (i = 1; i <= freeDevNum; i++)
            if (freeDev.a[i] != null)
                (freeDev.a[i]).writePins(Dst);
        for (i = 1; i <= ExtClockNum; i++)
            if (ExtClock.a[i] != null)
                (ExtClock.a[i]).writePins(Dst);
    }


    public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
        return desc;
    }

    /**
     * All or nothing: the whole desc when it covers every wanted flag, otherwise
     * TAnyDevice.EMPTY_DEVICE.
     */
    public Set<TAnyDevice.TCPUDevices> getRWaccess(Set<TAnyDevice.TCPUDevices> wanted) {
        if (desc.containsAll(wanted)) {
            return desc;
        } else
            return TAnyDevice.EMPTY_DEVICE;
    }

    /**
     * The first of the four role sets, in the order TimerCounter, timerMode, timerRun, Prescaler,
     * that contains every flag of wanted picks the register. A request that fits several sets
     * always gets the earliest. An empty role name gives TCPUDev.UNDEFINED_REGISTER_ADDRESS, as
     * does a request that fits no set. An empty wanted fits the first set and so asks for the
     * counter register.
     */
    public BigInteger getDevAddress(Set<TAnyDevice.TCPUDevices> wanted) {
        if (TAnyDevice.CPU_DEVICES_TimerCounter.containsAll(wanted)) {
            if (couName.length() != 0) {
                return couReg;
            } else {
                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
        }
        if (TAnyDevice.CPU_DEVICES_timerMode.containsAll(wanted)) {
            if (modeName.length() != 0) {
                return modeReg;
            } else {
                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
        }
        if (TAnyDevice.CPU_DEVICES_timerRun.containsAll(wanted)) {
            if (runName.length() != 0) {
                return runReg;
            } else {
                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
        }
        if (TAnyDevice.CPU_DEVICES_Prescaler.containsAll(wanted)) {
            if (PrescName.length() != 0) {
                return PrescReg;
            } else {
                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
            }
        }
        return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
    }

    /**
     * Chooses the role exactly as getDevAddress does. -1L, with all bits set, stands both for an
     * unnamed register and for a request that fits no set, so the value alone cannot tell these
     * two cases apart.
     */
    public long getDevValidityMask(Set<TAnyDevice.TCPUDevices> wanted) {
        long Result = 0L;
        if (TAnyDevice.CPU_DEVICES_TimerCounter.containsAll(wanted)) {
            if (couName.length() != 0) {
                Result = couValidityMask;
            } else {
                Result = -1L;
            }
            return Result;
        }
        if (TAnyDevice.CPU_DEVICES_timerMode.containsAll(wanted)) {
            if (modeName.length() != 0) {
                Result = modeValidityMask;
            } else {
                Result = -1L;
            }
            return Result;
        }
        if (TAnyDevice.CPU_DEVICES_timerRun.containsAll(wanted)) {
            if (runName.length() != 0) {
                Result = runValidityMask;
            } else {
                Result = -1L;
            }
            return Result;
        }
        if (TAnyDevice.CPU_DEVICES_Prescaler.containsAll(wanted)) {
            if (PrescName.length() != 0) {
                Result = PrescValidityMask;
            } else {
                Result = -1L;
            }
            return Result;
        }
        return -1L;
    }


    /**
     * Uses the same role order as getDevAddress but returns the name even when it is empty, and ""
     * when no role set fits.
     */
    public String getDevName(Set<TAnyDevice.TCPUDevices> wanted) {
        if (TAnyDevice.CPU_DEVICES_TimerCounter.containsAll(wanted)) return couName.toString();
        if (TAnyDevice.CPU_DEVICES_timerMode.containsAll(wanted)) return modeName.toString();
        if (TAnyDevice.CPU_DEVICES_timerRun.containsAll(wanted)) return runName.toString();
        if (TAnyDevice.CPU_DEVICES_Prescaler.containsAll(wanted)) return PrescName.toString();
        return "";
    }

    /**
     * Starts from the parent's list, or a new TStringList(2) if the parent returns null. It then
     * appends the non-empty names in counter, mode, run, prescaler order.
     */
    public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
        TStringList Result = super.getDevRegisters(includeVirtualSpecRegs);
        if (Result == null)
            Result = new TStringList(2);
        if (couName.length() != 0) Result.add((couName.toString()));
        if (modeName.length() != 0) Result.add((modeName.toString()));
        if (runName.length() != 0) Result.add((runName.toString()));
        if (PrescName.length() != 0) Result.add((PrescName.toString()));
        return Result;
    }

    /**
     * Looks for a prescaler value P that satisfies the wanted timing of this device or of its
     * children. Returns 0 on success, with PrescAct and FTimingPossible set, or 1 on failure. Each
     * candidate is offered as the product P * Prs. The strategies run in order: a direct scan when
     * this counter times its own input clock, a path for a single free child with the d_1 flag
     * (top-down when overclocking, otherwise bisection), and a linear scan over every value,
     * reached too when the bisection escapes.
     */
    public int tryTiming(TDevHierarchy OwnerPresc,
                         double Clock,
                         double Prs,
                         double LastPrs ) {
        int Result = 0;
        int i = 0;
        int j = 0;
        int k = 0;
        int l = 0;
        long P = 0;
        boolean OK = false;
        boolean LastTraversal = false;
        TCCFDevice TmpCCF = null;
        long[] PrescAll = new long[16];

        int PrescMax = 0;
        long LowerPrescValue = 0L;
        long UpperPrescValue = 0L;
        long MiddlePrescValue = 0L;
        int LowerPrescIndex = 0;
        int UpperPrescIndex = 0;
        int MiddlePrescIndex = 0;
        int NumSatisfied = 0;
        double Total = 0.0;
        boolean doRestart = false;
        boolean doEscape = false;
        TPrescData tmpPdata;

        Result = 1;
        boolean ClearDev = true;
        TTimKnowledgeData tmpTKdata = new TTimKnowledgeData();
        // ListCnt and OneOwner from Modeldev.getTimingKnowledge decide below whether extended
        // computing stays on and how the linear scan confirms a value.
        Modeldev.getTimingKnowledge(this, tmpTKdata);

        int ListCnt = tmpTKdata.ListCnt;
        boolean OneOwner = tmpTKdata.OneOwner;
        tmpTKdata.Destroy();


        // Extended computing is kept only for a single owner with at most one list.
        if (!OneOwner || ListCnt > 1)
            ExtendedComputingEnabled = false;


        // Decides whether the earlier per-timer results are wiped. With extended computing on, the
        // single-free-child layout keeps them only when that child wants t_FREERUN_LIST_MASK and
        // ExtendedComputingEnabledStart is clear. Every other layout wipes them exactly when
        // ExtendedComputingEnabledStart is set. With extended computing off they are always wiped.
        if (ExtendedComputingEnabled) {
            if (ComDev == null && capDev == null && desc.contains(TAnyDevice.TCPUDevices.d_1) && (freeDevNum == 1)) {
                TmpCCF = (TCCFDevice) (freeDev.a[1]);

                if (TmpCCF.WantedTiming.Kind == Devices.t_FREERUN_LIST_MASK && !ExtendedComputingEnabledStart)
                    ClearDev = false;
            } else
                ClearDev = ExtendedComputingEnabledStart;
        }
        // After the clearing calls, ListCnt and OneOwner are read again and those fresh values are
        // used from here on.
        if (ClearDev) {
            ExtendedComputingEnabledStart = false;
            Modeldev.clearTimingTimer(this);
            Modeldev.clearSatisfiedTimer(this);
            tmpTKdata = new TTimKnowledgeData();
            Modeldev.getTimingKnowledge(this, tmpTKdata);
            ListCnt = tmpTKdata.ListCnt;
            OneOwner = tmpTKdata.OneOwner;
            tmpTKdata.Destroy();
        }
        // The CPU speed mode from CPU.peSts decides, item by item, whether a clock configuration
        // takes part in the direct scan.
        Types.TSpeedMode clockMode = CPU.peSts.SpeedMode;
        assert (clockMode != null);




        // Direct scan. For each range every P from From to Till is tried, or only the fixed
        // WantedTiming.Prescaler when it is positive. An item is taken by the first P whose total
        // P * Prs lies within its Low..High window, and later values cannot overwrite it because
        // satisfied items are skipped. Example: Prs 0.5, range 1..4 and window 1.5..1.6 give P 3
        // with total 1.5.
        if (desc.contains(TAnyDevice.TCPUDevices.d_TimerCounter) && WantedTiming.Kind == Devices.t_TMRCNTR_INP_CLK_MASK) {
            if (ExtendedComputingEnabled) {
                WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
                WantedTiming.PredPresc_II = ExtendedComputingPresc_II;
                WantedTiming.PredPresc_JJ = ExtendedComputingPresc_JJ;
            } else
                WantedTiming.CurrentPredPresc = 0L;
            for (j = 1; j <= PrescNum; j++) {
                P = Presc.a[j].From;
                if (WantedTiming.Prescaler > 0L)
                    P = WantedTiming.Prescaler;
                do {
                    for (i = 1; i <= WantedTiming.NumItems; i++) {

                        // Items disabled for the current speed mode count as satisfied with all
                        // values zero, so they never make the timing fail.
                        if (!WantedTiming.isClockConfigurationEnabled(i, clockMode)) {
                            WantedTiming.Ctr[i] = 0.0;
                            WantedTiming.CompVal[i] = 0;

                            WantedTiming.Total[i] = 0.0;
                            WantedTiming.Presc[i] = 0L;
                            WantedTiming.Satisfied[i] = true;
                            FSatisfied[i] = true;
                        }

                        else {
                            Total = P * Prs;
                            if (WantedTiming.Low[i] <= Total &&
                                    WantedTiming.High[i] >= Total &&
                                    !WantedTiming.Satisfied[i]) {
                                WantedTiming.Satisfied[i] = true;
                                WantedTiming.Presc[i] = P;
                                WantedTiming.PredPresc[i] = WantedTiming.CurrentPredPresc;
                                WantedTiming.Over[i] =
                                        0L;
                                WantedTiming.Total[i] = Total;
                                WantedTiming.Ctr[i] = 1.0;
                                WantedTiming.CompVal[i] = 0L;
                                FSatisfied[i] = true;
                            }
                        }
                    }

                    // PrescAct follows the scan, so after the loop it holds the last value tried,
                    // not necessarily one an item picked. The per-item choices stay in
                    // WantedTiming.Presc.
                    PrescAct = P;

                    P++;

                } while (!(WantedTiming.Prescaler > 0L || P > Presc.a[j].Till));
            }

            // Success needs every item satisfied. A single unsatisfied item makes the result 1 and
            // sets FTimingPossible to false.
            Result = 0;
            FTimingPossible = true;
            for (i = 1; i <= WantedTiming.NumItems; i++)

                if (!WantedTiming.Satisfied[i])
                {
                    Result = 1;
                    FTimingPossible = false;
                    break;
                }

            if (ExtendedComputingEnabled && ExtendedComputingFirstPresc == -1L && WantedTiming.Satisfied[1])
                ExtendedComputingFirstPresc = ExtendedComputingPresc;
            return Result;
        }


        // Single-free-child layout: no compare or capture children, exactly one free child, the
        // d_1 flag, and either no TimerCounter flag or the Watchdog flag. The child is cast to
        // TCCFDevice and given the predecessor prescaler data before it is tried.
        if (
                ComDev == null &&
                        capDev == null &&
                        (!desc.contains(TAnyDevice.TCPUDevices.d_TimerCounter) || desc.contains(TAnyDevice.TCPUDevices.d_Watchdog))
                        && desc.contains(TAnyDevice.TCPUDevices.d_1) && (freeDevNum == 1)

) {

            TmpCCF = (TCCFDevice) (freeDev.a[1]);
            if (ExtendedComputingEnabled) {
                TmpCCF.WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
                TmpCCF.WantedTiming.PredPresc_II = ExtendedComputingPresc_II;
                TmpCCF.WantedTiming.PredPresc_JJ = ExtendedComputingPresc_JJ;
            } else
                TmpCCF.WantedTiming.CurrentPredPresc = 0L;
            // Applies when the child asks for OverClock, uses no external source and does not just
            // pass the clock. The first P, highest first, that the child accepts with tryTiming 0
            // and timingStatusOK becomes PrescAct. checkExtendedComputingPresc runs on success,
            // and again once all values have failed, in which case the result stays 1.
            if (TmpCCF.WantedTiming.OverClock &&
                    TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK &&
                    !TmpCCF.JustPassingClock)

            {
                // overclocking: try prescaler values from the highest down
                for (j = PrescNum; j >= 1; j--) {
                    P = Presc.a[j].Till;
                    do {
                        if (TmpCCF.tryTiming(this, Clock, P * Prs, P) == 0) if (TmpCCF.timingStatusOK()) {
                            TmpCCF.FTimingPossible = true;
                            PrescAct = P;
                            FTimingPossible = true;
                            Result = 0;
                            Modeldev.checkExtendedComputingPresc(TmpCCF, this);
                            return Result;
                        }
                        P--;
                    } while (!(P < Presc.a[j].From));
                }
                Modeldev.checkExtendedComputingPresc(TmpCCF, this);
                return Result;

            }
            // bisection over the prescaler range, starting in the middle
            do {
                doRestart = false;
                doEscape = false;
                // Each pass of the outer loop starts from the whole span, from the From of range 1
                // to the Till of the last range. The loop ends on success, on a return of 1, or on
                // doEscape, which hands over to the linear scan. doRestart only ends the current
                // pass.
                LowerPrescIndex = 1;
                LowerPrescValue = Presc.a[1].From;
                UpperPrescIndex = PrescNum;
                UpperPrescValue = Presc.a[PrescNum].Till;

                // Starting point: with one range, the integer midpoint of its values, so 1..256
                // gives (1 + 256) / 2 = 128. With several ranges, the From of the middle range
                // index (index 2 of 3), raised to the lower value if it is smaller.
                if ((LowerPrescIndex == UpperPrescIndex)) {
                    MiddlePrescIndex = LowerPrescIndex;
                    MiddlePrescValue = (LowerPrescValue + UpperPrescValue) / 2L;
                } else if (LowerPrescIndex < UpperPrescIndex) {
                    MiddlePrescIndex = (LowerPrescIndex + UpperPrescIndex) / 2;
                    MiddlePrescValue = Presc.a[MiddlePrescIndex].From;
                    if (MiddlePrescValue < LowerPrescValue)
                        MiddlePrescValue = LowerPrescValue;
                }

                do {
                    // First check: plain free children must accept P. Children that use an
                    // external source, only pass the clock through, or have a
                    // freerun-list/watchdog Kind bit pass untested here.
                    P = MiddlePrescValue;
                    OK = true;
                    for (i = 1; i <= freeDevNum; i++) {
                        TmpCCF = (TCCFDevice) (freeDev.a[i]);

                        if (TmpCCF.WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                TmpCCF.JustPassingClock ||

                                (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive) != 0
                                || TmpCCF.tryTiming(this, Clock, P * Prs, P) == 0) {
                        } else {
                            // On a refusal the search window, packed into a TPrescData, is handed
                            // to Modeldev: movePrescRightTimer when CPU.peSts.FreeRunFailureStatus
                            // is positive, movePrescLeftTimer otherwise. A false answer ends the
                            // search with result 1. Otherwise the moved window is adopted, OK
                            // stays false, and the inner loop tries the new middle.
                            OK = false;

                            Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                            tmpPdata = new TPrescData();
                            tmpPdata.LowerPrescIndex = LowerPrescIndex;
                            tmpPdata.LowerPrescValue = LowerPrescValue;
                            tmpPdata.UpperPrescIndex = UpperPrescIndex;
                            tmpPdata.UpperPrescValue = UpperPrescValue;
                            tmpPdata.MiddlePrescIndex = MiddlePrescIndex;
                            tmpPdata.MiddlePrescValue = MiddlePrescValue;
                            if (CPU.peSts.FreeRunFailureStatus > 0) {
                                if (false == Modeldev.movePrescRightTimer(this, tmpPdata)
                                        )
                                {
                                    tmpPdata.Destroy();
                                    return Result;
                                }
                            } else {
                                if (false == Modeldev.movePrescLeftTimer(this, tmpPdata)
                                        )
                                {
                                    tmpPdata.Destroy();
                                    return Result;
                                }
                            }
                            LowerPrescIndex = tmpPdata.LowerPrescIndex;
                            LowerPrescValue = tmpPdata.LowerPrescValue;
                            UpperPrescIndex = tmpPdata.UpperPrescIndex;
                            UpperPrescValue = tmpPdata.UpperPrescValue;
                            MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                            MiddlePrescValue = tmpPdata.MiddlePrescValue;
                            tmpPdata.Destroy();
                            break;


                        }
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);
                    }


                    // Second check, only for children whose Kind has a freerun-list/watchdog bit
                    // and that use no external source and do not just pass the clock. NumSatisfied
                    // ends as the number of items satisfied before the try minus the number
                    // satisfied after it, counted only for children with more than one item.
                    // Example: 3 items, 2 satisfied before and 1 after, give NumSatisfied 1.
                    for (i = 1; i <= freeDevNum; i++)
                    {
                        TmpCCF = (TCCFDevice) (freeDev.a[i]);
                        if (TmpCCF.WantedTiming.SubKind == Devices.t_useExternal_MASK
                                || TmpCCF.JustPassingClock ||
                                (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive) == 0  ) {
                        } else {

                            NumSatisfied = 0;
                            if (TmpCCF.WantedTiming.NumItems > 1)
                                for (j = 1; j <= (TmpCCF.WantedTiming.NumItems); j++)
                                    if (TmpCCF.WantedTiming.Satisfied[j])
                                        NumSatisfied++;
                            // A refusal moves the window as in the first check. If the move fails
                            // but NumSatisfied is not 0, the moved window is kept and the pass
                            // restarts. If it fails with NumSatisfied 0, the method returns 1.
                            if (TmpCCF.tryTiming(this, Clock, P * Prs, P) == 1) {
                                OK = false;
                                Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                                if (TmpCCF.WantedTiming.NumItems > 1)
                                    for (j = 1; j <= (TmpCCF.WantedTiming.NumItems); j++)
                                        if (TmpCCF.WantedTiming.Satisfied[j])
                                            NumSatisfied--;

                                tmpPdata = new TPrescData();
                                tmpPdata.LowerPrescIndex = LowerPrescIndex;
                                tmpPdata.LowerPrescValue = LowerPrescValue;
                                tmpPdata.UpperPrescIndex = UpperPrescIndex;
                                tmpPdata.UpperPrescValue = UpperPrescValue;
                                tmpPdata.MiddlePrescIndex = MiddlePrescIndex;
                                tmpPdata.MiddlePrescValue = MiddlePrescValue;
                                if (CPU.peSts.FreeRunFailureStatus > 0) {
                                    if (false == Modeldev.movePrescRightTimer(this, tmpPdata)
) {
                                        if (NumSatisfied != 0) {
                                            LowerPrescIndex = tmpPdata.LowerPrescIndex;
                                            LowerPrescValue = tmpPdata.LowerPrescValue;
                                            UpperPrescIndex = tmpPdata.UpperPrescIndex;
                                            UpperPrescValue = tmpPdata.UpperPrescValue;
                                            MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                                            MiddlePrescValue = tmpPdata.MiddlePrescValue;
                                            tmpPdata.Destroy();
                                            doRestart = true;
                                            break;
                                        }
                                        tmpPdata.Destroy();
                                        return Result;
                                    }
                                } else {
                                    if (false == Modeldev.movePrescLeftTimer(this, tmpPdata)
) {
                                        if (NumSatisfied != 0) {
                                            LowerPrescIndex = tmpPdata.LowerPrescIndex;
                                            LowerPrescValue = tmpPdata.LowerPrescValue;
                                            UpperPrescIndex = tmpPdata.UpperPrescIndex;
                                            UpperPrescValue = tmpPdata.UpperPrescValue;
                                            MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                                            MiddlePrescValue = tmpPdata.MiddlePrescValue;
                                            tmpPdata.Destroy();
                                            doRestart = true;
                                            break;
                                        }
                                        tmpPdata.Destroy();
                                        return Result;
                                    }
                                }
                                LowerPrescIndex = tmpPdata.LowerPrescIndex;
                                LowerPrescValue = tmpPdata.LowerPrescValue;
                                UpperPrescIndex = tmpPdata.UpperPrescIndex;
                                UpperPrescValue = tmpPdata.UpperPrescValue;
                                MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                                MiddlePrescValue = tmpPdata.MiddlePrescValue;
                                tmpPdata.Destroy();

                                break;
                            } else if (TmpCCF.timingStatusOK()) {
                                TmpCCF.FTimingPossible = true;

                            } else {
                                // Accepted but with a bad status: the sign of FreeRunFailureStatus
                                // picks the reaction. A nonzero NumSatisfied restarts the pass
                                // without moving. Otherwise the window moves right for a positive
                                // status or left for a negative one, and the method returns 1 if
                                // the move fails. With a status of 0 nothing changes and OK keeps
                                // its value.
                                if (TmpCCF.WantedTiming.NumItems > 1) {
                                    for (j = 1; j <= (TmpCCF.WantedTiming.NumItems); j++) {
                                        if (TmpCCF.WantedTiming.Satisfied[j]) NumSatisfied--;
                                    }
                                }

                                if (CPU.peSts.FreeRunFailureStatus > 0) {
                                    OK = false;
                                    Modeldev.checkExtendedComputingPresc(TmpCCF, this);
                                    if (NumSatisfied != 0) {
                                        doRestart = true;
                                        break;
                                    } else {
                                        tmpPdata = new TPrescData();
                                        tmpPdata.LowerPrescIndex = LowerPrescIndex;
                                        tmpPdata.LowerPrescValue = LowerPrescValue;
                                        tmpPdata.UpperPrescIndex = UpperPrescIndex;
                                        tmpPdata.UpperPrescValue = UpperPrescValue;
                                        tmpPdata.MiddlePrescIndex = MiddlePrescIndex;
                                        tmpPdata.MiddlePrescValue = MiddlePrescValue;
                                        if (false == Modeldev.movePrescRightTimer(this, tmpPdata)
) {
                                            tmpPdata.Destroy();
                                            return Result;
                                        }
                                        LowerPrescIndex = tmpPdata.LowerPrescIndex;
                                        LowerPrescValue = tmpPdata.LowerPrescValue;
                                        UpperPrescIndex = tmpPdata.UpperPrescIndex;
                                        UpperPrescValue = tmpPdata.UpperPrescValue;
                                        MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                                        MiddlePrescValue = tmpPdata.MiddlePrescValue;
                                        tmpPdata.Destroy();
                                    }
                                } else {
                                    if (CPU.peSts.FreeRunFailureStatus < 0) {
                                        OK = false;
                                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);
                                        if (NumSatisfied != 0) {
                                            doRestart = true;
                                            break;
                                        } else {
                                            tmpPdata = new TPrescData();
                                            tmpPdata.LowerPrescIndex = LowerPrescIndex;
                                            tmpPdata.LowerPrescValue = LowerPrescValue;
                                            tmpPdata.UpperPrescIndex = UpperPrescIndex;
                                            tmpPdata.UpperPrescValue = UpperPrescValue;
                                            tmpPdata.MiddlePrescIndex = MiddlePrescIndex;
                                            tmpPdata.MiddlePrescValue = MiddlePrescValue;
                                            if (false ==
                                                    Modeldev.movePrescLeftTimer
                                                            (this, tmpPdata)
) {
                                                tmpPdata.Destroy();
                                                return Result;
                                            }
                                            LowerPrescIndex = tmpPdata.LowerPrescIndex;
                                            LowerPrescValue = tmpPdata.LowerPrescValue;
                                            UpperPrescIndex = tmpPdata.UpperPrescIndex;
                                            UpperPrescValue = tmpPdata.UpperPrescValue;
                                            MiddlePrescIndex = tmpPdata.MiddlePrescIndex;
                                            MiddlePrescValue = tmpPdata.MiddlePrescValue;
                                            tmpPdata.Destroy();
                                        }
                                    }
                                }
                            }
                        }
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }
                    // A restart leaves the inner loop so that the outer loop can begin a new pass.
                    if (doRestart) break;


                    // With both checks passed, every plain free child must also report
                    // timingStatusOK. The first that does not sets doEscape, which leaves both
                    // loops and falls through to the linear scan.
                    if (OK)
                        for (i = 1; i <= freeDevNum; i++) {
                            if (((TCCFDevice) (freeDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK
                                    ||
                                    ((TCCFDevice) (freeDev.a[i])).JustPassingClock ||
                                    (((TCCFDevice) (freeDev.a[i])).WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive) != 0
                                    ) {
                            } else {
                                if (((TCCFDevice) (freeDev.a[i])).timingStatusOK())
                                    ((TCCFDevice) (freeDev.a[i])).FTimingPossible = true;
                                else {
                                    doEscape = true;
                                    break;
                                }
                            }
                        }
                    if (doEscape) break;

                } while (!OK);

                if (doEscape ||
                        doRestart) {
                } else {
                    // Success: the middle value that every tried child accepted becomes PrescAct.
                    PrescAct = P;
                    FTimingPossible = true;
                    Result = 0;
                    Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    return Result;
                }
            } while (!doEscape);
        }

        // linear scan over all prescaler values
        for (j = 1; j <= PrescNum; j++) {
            P =
                    Presc.a[j].From;
            do {
                // True only for the very last value, the Till of the last range. Together with
                // constantPath it enables the canBeSatisfied check in the multi-owner
                // confirmation.
                LastTraversal = (j == PrescNum) & (P == Presc.a[j].Till);
                OK = true;

                // Each P runs five passes over the children: compare children without a
                // list/watchdog Kind bit, capture children, free children without a
                // freerun-list/watchdog bit, then the list-kind compare and free children. A
                // refusal clears OK but does not stop the later passes. The first three passes
                // also hand the predecessor prescaler data to each child.
                if (ComDev != null)
                    for (i = 1; i <= ComDevNum; i++) {
                        TmpCCF = (TCCFDevice) (ComDev.a[i]);
                        if (ExtendedComputingEnabled) {
                            TmpCCF.WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
                            TmpCCF.WantedTiming.PredPresc_II = ExtendedComputingPresc_II;
                            TmpCCF.WantedTiming.PredPresc_JJ = ExtendedComputingPresc_JJ;
                        } else
                            TmpCCF.WantedTiming.CurrentPredPresc = 0L;

                        // Compare children of a list/watchdog kind are left for the later pass.
                        // All others, unless they use an external source or just pass the clock,
                        // must accept P.
                        if (TmpCCF.WantedTiming.SubKind == Devices.t_useExternal_MASK
                                || TmpCCF.JustPassingClock ||
                                (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_COMPARE_LIST_WATCHDOG_SubKindActive) != 0
 || TmpCCF.tryTiming(this, Clock, P * Prs, P) == 0) {
                        } else
                            OK =
                                    false;
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }
                if (capDev != null)
                    for (i = 1; i <= capDevNum; i++) {
                        TmpCCF = (TCCFDevice) (capDev.a[i]);
                        if (ExtendedComputingEnabled) {
                            TmpCCF.WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
                            TmpCCF.WantedTiming.PredPresc_II = ExtendedComputingPresc_II;
                            TmpCCF.WantedTiming.PredPresc_JJ = ExtendedComputingPresc_JJ;
                        } else
                            TmpCCF.WantedTiming.CurrentPredPresc = 0L;

                        // A capture child is tried only when the lowest bit of its active field is
                        // set, so the other capture children never clear OK.
                        if (
                                ((1 & TmpCCF.active) != 0) &&
                                        TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK  &&
                                        !TmpCCF.JustPassingClock &&
                                        TmpCCF.tryTiming(this, Clock, P * Prs, P) != 0)
                            OK =
                                    false;
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }


                if (freeDev != null)
                    for (i = 1; i <= freeDevNum; i++) {
                        TmpCCF = (TCCFDevice) (freeDev.a[i]);
                        if (ExtendedComputingEnabled) {
                            TmpCCF.WantedTiming.CurrentPredPresc = ExtendedComputingPresc;
                            TmpCCF.WantedTiming.PredPresc_II = ExtendedComputingPresc_II;
                            TmpCCF.WantedTiming.PredPresc_JJ = ExtendedComputingPresc_JJ;
                        } else
                            TmpCCF.WantedTiming.CurrentPredPresc = 0L;

                        // Free children with a freerun-list/watchdog Kind bit are left for the
                        // later pass.
                        if (TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                &&
                                !TmpCCF.JustPassingClock &&
                                ((TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive) == 0)
                                && TmpCCF.tryTiming(this, Clock, P * Prs, P) != 0)
                            OK = false;

                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }

                // List-kind compare children: a return of 1 clears OK. Otherwise a good
                // timingStatusOK marks the child possible.
                if (ComDev != null)
                    for (i = 1; i <= ComDevNum; i++) {
                        TmpCCF = (TCCFDevice) (ComDev.a[i]);
                        if (
                                TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                        &&
                                        !TmpCCF.JustPassingClock &&
                                        ((TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_COMPARE_LIST_WATCHDOG_SubKindActive) != 0)

                                )
                            if (TmpCCF.tryTiming(this, Clock, P * Prs, P) == 1) {
                                OK = false;
                            } else if (TmpCCF.timingStatusOK()) {
                                TmpCCF.FTimingPossible = true;

                            }
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }
                // List-kind free children are handled the same way as the list-kind compare
                // children above.
                if (freeDev != null)
                    for (i = 1; i <= freeDevNum; i++) {
                        TmpCCF = (TCCFDevice) (freeDev.a[i]);
                        if (TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                && !TmpCCF.JustPassingClock
                                && (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive) != 0
                                )
                            if (TmpCCF.tryTiming(this, Clock, P * Prs, P) == 1) {
                                OK = false;
                            } else if (TmpCCF.timingStatusOK())
                                TmpCCF.FTimingPossible = true;
                        Modeldev.checkExtendedComputingPresc(TmpCCF, this);

                    }


                // With every tried child accepting P, the value still needs each child that uses
                // no external source and does not just pass the clock to report timingStatusOK. A
                // single owner with at most one list also spreads the list prescalers to the other
                // children. Otherwise the canBeSatisfied rule at the last value applies.
                if (OK) {

                    if (
                            OneOwner && ListCnt <= 1)

                    {

                        if (ComDev != null)
                            for (i = 1; i <= ComDevNum; i++) {

                                if (((TCCFDevice) (ComDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                        ((TCCFDevice) (ComDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (ComDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (ComDev.a[i])).FTimingPossible = true;
                                    else
                                        OK = false;

                                }
                            }



                        if (capDev != null)
                            for (i = 1; i <= capDevNum; i++) {

                                if (((TCCFDevice) (capDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK
                                        || ((TCCFDevice) (capDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (capDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (capDev.a[i])).FTimingPossible = true;
                                    else OK = false;

                                }
                            }


                        if (freeDev != null)
                            for (i = 1; i <= freeDevNum; i++) {

                                if (((TCCFDevice) (freeDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                        ((TCCFDevice) (freeDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (freeDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (freeDev.a[i])).FTimingPossible = true;
                                    else
                                        OK = false;
                                }
                            }

                        if (OK)
                        {
                            // collect the prescalers chosen by the devices, then replay them on the others
                            PrescMax = 1;
                            // PrescAll gathers the distinct per-item prescalers of list-kind
                            // compare and free children, and PrescMax stays one past their count
                            // until the decrement below. Duplicates are found by a linear search.
                            // Items choosing 4, 8 and 4 give PrescAll 4, 8 and, after the
                            // decrement, PrescMax 2. The array has room for 16 values.
                            if (ComDev != null)
                                for (i = 1; i <= ComDevNum; i++) {
                                    TmpCCF = (TCCFDevice) (ComDev.a[i]);
                                    if (
                                            TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                                    &&
                                                    !TmpCCF.JustPassingClock &&
                                                    (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_COMPARE_LIST_WATCHDOG_SubKindActive) != 0
                                            )
                                        for (k = 1; k <= (TmpCCF.WantedTiming.NumItems); k++) {
                                            for (l = 1; l < PrescMax; l++)
                                                if (PrescAll[l - 1] == TmpCCF.WantedTiming.Presc[k])
                                                    break;
                                            // l reaches PrescMax only when no earlier entry
                                            // matched, so only new values are appended.
                                            if (l == PrescMax) {
                                                PrescAll[PrescMax - 1] = TmpCCF.WantedTiming.Presc[k];
                                                PrescMax++;
                                            }
                                        }


                                }
                            if (freeDev != null)
                                for (i = 1; i <= freeDevNum; i++) {
                                    TmpCCF = (TCCFDevice) (freeDev.a[i]);

                                    if (
                                            TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                                    &&
                                                    !TmpCCF.JustPassingClock &&
                                                    ((TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive
) != 0)
                                            )
                                        for (k = 1; k <= (TmpCCF.WantedTiming.NumItems); k++) {
                                            for (l = 1; l < PrescMax; l++)
                                                if (PrescAll[l - 1] == TmpCCF.WantedTiming.Presc[k])
                                                    break;
                                            if (l == PrescMax) {
                                                PrescAll[PrescMax - 1] = TmpCCF.WantedTiming.Presc[k];
                                                PrescMax++;
                                            }
                                        }


                                }


                            PrescMax--;
                            // Replay on non-list compare children: each collected prescaler is
                            // tried in turn. After every try but the last, item 1's results are
                            // copied into slot k + 3, and the last try sets NumItems to PrescMax +
                            // 1. With PrescMax 2, the try at 4 is copied into slot 4, and the try
                            // at 8 is not copied and NumItems becomes 3.
                            if (ComDev != null)
                                for (i = 1; i <= ComDevNum; i++) {
                                    TmpCCF = (TCCFDevice) (ComDev.a[i]);

                                    if (
                                            TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                                    &&
                                                    !TmpCCF.JustPassingClock &&
                                                    (TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_COMPARE_LIST_WATCHDOG_SubKindActive) == 0
                                            )
                                        for (k = 1; k <= PrescMax; k++) {
                                            TmpCCF.tryTiming(this, Clock,
                                                    PrescAll[k - 1] * Prs, PrescAll[k - 1]);
                                            if (k == PrescMax)
                                                TmpCCF.WantedTiming.NumItems = (short) (PrescMax + 1);
                                            else {
                                                TmpCCF.WantedTiming.Items[k + 3] = TmpCCF.WantedTiming.Items[1];
                                                TmpCCF.WantedTiming.Ctr[k + 3] = TmpCCF.WantedTiming.Ctr[1];
                                                TmpCCF.WantedTiming.CompVal[k + 3] = TmpCCF.WantedTiming.CompVal[1];
                                                TmpCCF.WantedTiming.Total[k + 3] = TmpCCF.WantedTiming.Total[1];
                                                TmpCCF.WantedTiming.Over[k + 3] = TmpCCF.WantedTiming.Over[1];
                                                TmpCCF.WantedTiming.Presc[k + 3] = TmpCCF.WantedTiming.Presc[1];
                                                TmpCCF.WantedTiming.Satisfied[k + 3] = TmpCCF.WantedTiming.Satisfied[1];
                                            }
                                        }

                                }

                            // Capture children whose active field has its lowest bit set use slot
                            // k + 1 and end with NumItems equal to PrescMax. With PrescMax 2 the
                            // first try lands in slot 2 and NumItems becomes 2.
                            if (capDev != null)
                                for (i = 1; i <= capDevNum; i++) {
                                    TmpCCF = (TCCFDevice) (capDev.a[i]);

                                    if (
                                            TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                                    &&
                                                    !TmpCCF.JustPassingClock &&
                                                    ((1 & TmpCCF.active) != 0)
                                            )
                                        for (k = 1; k <= PrescMax; k++) {

                                            TmpCCF.tryTiming(this, Clock,
                                                    PrescAll[k - 1] * Prs, PrescAll[k - 1]);

                                            if (k == PrescMax)
                                                TmpCCF.WantedTiming.NumItems = (short) PrescMax;
                                            else {
                                                TmpCCF.WantedTiming.Items[k + 1] = TmpCCF.WantedTiming.Items[1];
                                                TmpCCF.WantedTiming.Ctr[k + 1] = TmpCCF.WantedTiming.Ctr[1];
                                                TmpCCF.WantedTiming.CompVal[k + 1] = TmpCCF.WantedTiming.CompVal[1];
                                                TmpCCF.WantedTiming.Total[k + 1] = TmpCCF.WantedTiming.Total[1];
                                                TmpCCF.WantedTiming.Over[k + 1] = TmpCCF.WantedTiming.Over[1];
                                                TmpCCF.WantedTiming.Presc[k + 1] = TmpCCF.WantedTiming.Presc[1];
                                                TmpCCF.WantedTiming.Satisfied[k + 1] = TmpCCF.WantedTiming.Satisfied[1];
                                            }
                                        }

                                }

                            // Non-list free children follow the compare layout: slot k + 3, and
                            // NumItems PrescMax + 1 after the last try.
                            if (freeDev != null)
                                for (i = 1; i <= freeDevNum; i++) {
                                    TmpCCF = (TCCFDevice) (freeDev.a[i]);

                                    if (
                                            TmpCCF.WantedTiming.SubKind != Devices.t_useExternal_MASK
                                                    &&
                                                    !TmpCCF.JustPassingClock &&
                                                    ((TmpCCF.WantedTiming.Kind & Devices.TIMING_KIND_FREERUN_LIST_WATCHDOG_SubKindActive
) == 0)
                                            )
                                        for (k = 1; k <= PrescMax; k++) {
                                            TmpCCF.tryTiming(this, Clock,
                                                    PrescAll[k - 1] * Prs, PrescAll[k - 1]);
                                            if (k == PrescMax)
                                                TmpCCF.WantedTiming.NumItems = (short) (PrescMax + 1);
                                            else {
                                                TmpCCF.WantedTiming.Items[k + 3] = TmpCCF.WantedTiming.Items[1];
                                                TmpCCF.WantedTiming.Ctr[k + 3] = TmpCCF.WantedTiming.Ctr[1];
                                                TmpCCF.WantedTiming.CompVal[k + 3] = TmpCCF.WantedTiming.CompVal[1];
                                                TmpCCF.WantedTiming.Total[k + 3] = TmpCCF.WantedTiming.Total[1];
                                                TmpCCF.WantedTiming.Over[k + 3] = TmpCCF.WantedTiming.Over[1];
                                                TmpCCF.WantedTiming.Presc[k + 3] = TmpCCF.WantedTiming.Presc[1];
                                                TmpCCF.WantedTiming.Satisfied[k + 3] = TmpCCF.WantedTiming.Satisfied[1];
                                            }
                                        }

                                }


                            // PrescAct is the scanned value P, not one of the collected list
                            // prescalers.
                            PrescAct = P;
                            FTimingPossible = true;

                            return 0;
                        }
                    } else {
                        // Several owners or lists: statuses are checked the same way. At the very
                        // last value with constantPath, a failing child that canBeSatisfied is
                        // still marked possible. OK stays false in that case, so this branch does
                        // not return 0 for it.
                        if (ComDev != null)
                            for (i = 1; i <= ComDevNum; i++) {
                                if (((TCCFDevice) (ComDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                        ((TCCFDevice) (ComDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (ComDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (ComDev.a[i])).FTimingPossible = true;
                                    else {
                                        OK = false;
                                        if (LastTraversal && constantPath)
                                            {

                                            if (((TCCFDevice) (ComDev.a[i])).canBeSatisfied()) {
                                                ((TCCFDevice) (ComDev.a[i])).FTimingPossible = true;

                                            }
                                        }
                                    }
                                }
                            }

                        if (capDev != null)
                            for (i = 1; i <= capDevNum; i++) {
                                if (((TCCFDevice) (capDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                        ((TCCFDevice) (capDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (capDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (capDev.a[i])).FTimingPossible = true;
                                    else {
                                        OK = false;
                                        if (LastTraversal && constantPath)
                                            {
                                            if (((TCCFDevice) (capDev.a[i])).canBeSatisfied()) {
                                                ((TCCFDevice) (capDev.a[i])).FTimingPossible = true;
                                            }
                                        }

                                    }
                                }
                            }

                        if (freeDev != null)
                            for (i = 1; i <= freeDevNum; i++) {
                                if (((TCCFDevice) (freeDev.a[i])).WantedTiming.SubKind == Devices.t_useExternal_MASK  ||
                                        ((TCCFDevice) (freeDev.a[i])).JustPassingClock) {
                                } else {
                                    if (((TCCFDevice) (freeDev.a[i])).timingStatusOK())
                                        ((TCCFDevice) (freeDev.a[i])).FTimingPossible = true;
                                    else {
                                        OK = false;
                                        if (LastTraversal && constantPath)
                                            if (((TCCFDevice) (freeDev.a[i])).canBeSatisfied()) {
                                                ((TCCFDevice) (freeDev.a[i])).FTimingPossible = true;
                                            }
                                    }

                                }
                            }
                        if (OK) {



                            PrescAct = P;
                            FTimingPossible = true;

                            return 0;
                        }
                        // Modeldev.clearTimingTimer is called after a failed confirmation, before
                        // the next P is tried.
                        Modeldev.clearTimingTimer(this);
                    }
                }
                else {
                    // A refused value calls Modeldev.clearTimingTimer only with several owners or
                    // lists. A single owner skips this call.
                    if (!OneOwner || ListCnt > 1)
                        Modeldev.clearTimingTimer(this);
                }
                P++;
            } while (!(P > Presc.a[j].Till));

        }
        // Result is still 1 here: no value in any range was confirmed.
        return Result;
    }

    /**
     * Resets PrescAct and every satisfied flag here, then recurses into all children. It checks
     * neither FEngaged nor null entries, so every child entry from 1 to each count must be
     * present.
     */
    public void disableTiming() {
        int i = 0;
        PrescAct = 0L;
        for (i = 1; i <= WantedTiming.NumItems; i++)
            WantedTiming.Satisfied[i] = false;
        for (i = 1; i <= 16; i++) FSatisfied[i] = false;

        if (ComDev != null)
            for (i = 1; i <= ComDevNum; i++)
                ComDev.a[i].disableTiming();

        if (capDev != null)
            for (i = 1; i <= capDevNum; i++)
                capDev.a[i].disableTiming();

        if (freeDev != null)
            for (i = 1; i <= freeDevNum; i++)
                freeDev.a[i].disableTiming();


    }


    /**
     * Runs the parent's clearing first, then clears the satisfied flags (FSatisfied up to index
     * 19) and recurses into all children with the same ClearingAll. Only a full clear switches
     * extended computing off and sets ExtendedComputingPresc to -1; a partial clear keeps both.
     */
    public void clearTimingFunctionality(boolean ClearingAll) {
        int i = 0;
        super.clearTimingFunctionality(ClearingAll);

        for (i = 1; i <= WantedTiming.NumItems; i++)
            WantedTiming.Satisfied[i] = false;
        for (i = 1; i <= 16 + 3; i++) FSatisfied[i] = false;

        if (ComDev != null)
            for (i = 1; i <= ComDevNum; i++)
                ComDev.a[i].clearTimingFunctionality(ClearingAll);
        if (capDev != null)
            for (i = 1; i <= capDevNum; i++)
                capDev.a[i].clearTimingFunctionality(ClearingAll);
        if (freeDev != null)
            for (i = 1; i <= freeDevNum; i++)
                freeDev.a[i].clearTimingFunctionality(ClearingAll);
        if (ClearingAll) {
            ExtendedComputingEnabled = false;
            ExtendedComputingPresc = -1L;
        }
    }

    /**
     * Adds lines of the form name=message to ErrList, and only while FTimingPossible is false;
     * names come from DevNames indexed by ii and then jj. A counter timing its own input clock
     * lists its failed item numbers from FSatisfied, so items 2 and 5 give name=message[2,5], or
     * reports mutual incompatibility when none is marked failed. Otherwise the children are
     * blamed, and FTimingPossible is set to true at the end, so a repeated call adds nothing.
     */
    public void writeTimingErrors(TNameField DevNames, TStringList ErrList) {
        boolean FailedOne = false;
        int i = 0;
        boolean UsedComOrCap = false;
        boolean FailedComOrCap = false;
        boolean FreeListAndAnyComOrCapOK = false;
        StringBuffer s = new StringBuffer();

        if (!FTimingPossible) {

            if (desc.contains(TAnyDevice.TCPUDevices.d_TimerCounter) && WantedTiming.Kind == Devices.t_TMRCNTR_INP_CLK_MASK) {
                s.setLength(0);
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
                if (s.length() != 0) ErrList.add(DevNames.a[ii].a[jj]
                        + "=" +
                        Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS)
                        + "[" + s + "]");
                else ErrList.add(DevNames.a[ii].a[jj]
                        + "=" +
                        Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE)
                );
                return;
            } else {

                FailedOne =
                        false;
                UsedComOrCap =
                        false;
                FailedComOrCap =
                        false;
                FreeListAndAnyComOrCapOK =
                        false;

                // UsedComOrCap: some compare or capture child with a real request is not usable
                // yet possible. FailedComOrCap: some such child is neither usable nor possible.
                // Children that want don't-care are ignored.
                if (ComDev != null)
                    for (i = 1; i <= ComDevNum; i++)
                        if (((TCCFDevice) (ComDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                        {
                            if ((ComDev.a[i].usable() == false) && (ComDev.a[i].FTimingPossible))
                                UsedComOrCap = true;
                            if ((ComDev.a[i].usable() == false) && (ComDev.a[i].FTimingPossible == false))
                                FailedComOrCap = true;
                        }

                if (capDev != null)
                    for (i = 1; i <= capDevNum; i++)
                        if (((TCCFDevice) (capDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                        {
                            if (capDev.a[i].FTimingPossible && (capDev.a[i].usable() == false))
                                UsedComOrCap = true;
                            if ((capDev.a[i].FTimingPossible == false) && (capDev.a[i].usable() == false))
                                FailedComOrCap = true;
                        }

                // When compare or capture children succeeded and none failed, a failing, unusable
                // free child sets FreeListAndAnyComOrCapOK, and the per-child reports below are
                // skipped.
                if ((freeDev != null) && (UsedComOrCap != false) && (FailedComOrCap == false))
                    for (i = 1; i <= freeDevNum; i++) {
                        if (((TCCFDevice) (freeDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                            if (!freeDev.a[i].FTimingPossible)
                                if (!freeDev.a[i].usable())
                                    FreeListAndAnyComOrCapOK = true;
                    }

                // Each failing, unusable child writes its own errors, and FailedOne records that
                // at least one did.
                if (!FreeListAndAnyComOrCapOK) {

                    if (ComDev != null)
                        for (i = 1; i <= ComDevNum; i++) {
                            if (((TCCFDevice) (ComDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)

                                if (!(ComDev.a[i].FTimingPossible) && !ComDev.a[i].usable()) {
                                    FailedOne = true;
                                    ComDev.a[i].writeTimingErrors(DevNames, ErrList);
                                }
                        }

                    if (capDev != null)
                        for (i = 1; i <= capDevNum; i++) {
                            if (((TCCFDevice) (capDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                                if (!(capDev.a[i].FTimingPossible) && !capDev.a[i].usable()) {
                                    FailedOne = true;
                                    capDev.a[i].writeTimingErrors(DevNames, ErrList);
                                }
                        }

                    if (freeDev != null)
                        for (i = 1; i <= freeDevNum; i++) {
                            if (((TCCFDevice) (freeDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                                if (!(freeDev.a[i].FTimingPossible) && !freeDev.a[i].usable()) {
                                    FailedOne = true;
                                    freeDev.a[i].writeTimingErrors(DevNames, ErrList);
                                }
                        }
                }

                // If no child reported anything, each unusable child with a real request and no
                // external source is marked impossible and listed as mutually incompatible.
                if (!FailedOne) {
                    if (ComDev != null)
                        for (i = 1; i <= ComDevNum; i++)
                            if (((TCCFDevice) (ComDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                                if (!ComDev.a[i].usable() &&
                                        ((TCCFDevice) (ComDev.a[i])).WantedTiming.SubKind != Devices.t_useExternal_MASK  )
                                {
                                    ComDev.a[i].FTimingPossible = false;
                                    ErrList.add(DevNames.a[((TCCFDevice) (ComDev.a[i])).ii].a[((TCCFDevice) (ComDev.a[i])).jj] + "=" +
                                            Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE));
                                }

                    if (capDev != null)
                        for (i = 1; i <= capDevNum; i++)
                            if (((TCCFDevice) (capDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK)
                            {
                                if (!capDev.a[i].usable() &&
                                        ((TCCFDevice) (capDev.a[i])).WantedTiming.SubKind != Devices.t_useExternal_MASK  )
                                {
                                    capDev.a[i].FTimingPossible = false;
                                    ErrList.add(DevNames.a[((TCCFDevice) (capDev.a[i])).ii].a[((TCCFDevice) (capDev.a[i])).jj] + "=" +
                                            Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE));
                                }
                            }

                    if (freeDev != null)
                        for (i = 1; i <= freeDevNum; i++)
                            if (((TCCFDevice) (freeDev.a[i])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK) {
                                if (!freeDev.a[i].usable() &&
                                        ((TCCFDevice) (freeDev.a[i])).WantedTiming.SubKind != Devices.t_useExternal_MASK  )
                                {
                                    freeDev.a[i].FTimingPossible = false;
                                    ErrList.add(DevNames.a[((TCCFDevice) (freeDev.a[i])).ii].a[((TCCFDevice) (freeDev.a[i])).jj] + "=" +
                                            Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE));
                                }
                            }
                }

                FTimingPossible = true;
            }
        }
    }

    /**
     * Returns the boundaries of values (prescaler times Pres) that reach the device at ix, jx
     * through this timer, or null. DevConnected becomes true when that device is this timer or a
     * child reports itself connected. Children are queried per prescaler value, or at the two ends
     * of a range, and their answers are merged with ModelBnd.joinBoundariesArray. Clock, MinCount
     * and MaxCount are only passed on to children.
     */
    public TPBoundariesArray getTimingPossibilities(TDevHierarchy OwnerPresc,int  ix, int jx,
                         double Clock,  double Pres,
                         long MinCount, long MaxCount,
                         SYSTEM_PBOOLEAN DevConnected,
                         double ownerPrs)
    {
        int i= 0;
        int j= 0;
        TPBoundariesArray res=null;
        TPBoundariesArray r1=null;
        long p= 0;
        boolean AnyDevConnected=false;
        boolean Flag=true;
        DevConnected.val=false;
        // The target is this counter. A fixed prescaler gives one boundary at Prescaler * Pres
        // when some range holds it, and null otherwise. Without one, each range becomes a boundary
        // from From * Pres to Till * Pres in steps of Pres: range 2..8 with Pres 0.5 gives 1.0 to
        // 4.0 in steps of 0.5.
        if  (desc.contains( TAnyDevice.TCPUDevices.d_TimerCounter) && ix==ii && jx==jj)
        {
            DevConnected.val=true;
            if  (WantedTiming.Prescaler>0)
            {
                for (i=1;i<=PrescNum;i++)
                    if (Presc.a[i].From<=WantedTiming.Prescaler && Presc.a[i].Till >=WantedTiming.Prescaler)
                    {
                        res=ModelBnd.newBoundariesArray(1);
                        res.Values.a[1].setSimpleValue(WantedTiming.Prescaler * Pres);
                        break;
                    }
            }
            else
            {
                res=ModelBnd.newBoundariesArray(PrescNum);
                for (i=1;i<=PrescNum;i++)
                    res.Values.a[i].setAllParams(Presc.a[i].From * Pres, Presc.a[i].Till * Pres, Pres);
            }
            return res;
        }

        // Flag stays true, and the method returns null, only when the target is no direct child
        // and no compare or free child has the ConstClockSource bit in its SubKind. Capture
        // children are checked for the target only.
        if (ComDev!=null)
        for (i=1;i<=ComDevNum;i++)
        {
            Flag=(ComDev.a[i].ii!=ix) || ComDev.a[i].jj!=jx;
            if  (Flag) Flag= (((TCCFDevice)ComDev.a[i]).WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource )== 0;
            if  (!Flag) break;
        }

        if   (capDev!=null && Flag)
            for (i=1;i<=capDevNum;i++)
            {
                Flag=(capDev.a[i].ii!=ix) || capDev.a[i].jj!=jx;
                if  (!Flag) break;
            }

        if  (freeDev!=null && Flag)
            for (i=1;i<=freeDevNum;i++)
            {
                Flag=(freeDev.a[i].ii!=ix) || freeDev.a[i].jj!=jx;
                if  (Flag) Flag=(((TCCFDevice)freeDev.a[i]).WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource)==0;
                if  (!Flag) break;
            }

        if  (Flag) return null;


        // notFstLoop is false, which enables the per-value scan of ranges wider than one value,
        // when compare children exist or any capture or free child has a WantedTiming.Prescaler
        // above -1.
        boolean notFstLoop=true;

        if (ComDev!=null)
            notFstLoop=false;
        else
        {
            if (capDev!=null)
                for (i=1;i<=capDevNum;i++)
                {
                    if (((TCCFDevice)capDev.a[i]).WantedTiming.Prescaler>-1)
                    {
                        notFstLoop=false;
                        break;
                    }
                }
            if (notFstLoop)
            if (freeDev!=null)
                for (i=1;i<=freeDevNum;i++)
                {
                    if (((TCCFDevice)freeDev.a[i]).WantedTiming.Prescaler>-1)
                    {
                        notFstLoop=false;
                        break;
                    }
                }

        }

        TPBoundariesArray oldRes= null;
        for (j=1;j<=PrescNum;j++)
        {
            // Range with several values. The per-value scan, when enabled, asks compare children,
            // then capture and free children whose Prescaler is above -1, and joins into oldRes
            // the first non-null answer for each p from a child that passes Modeldev.checkPresc. A
            // compare or capture answer clears Flag; a free child's answer leaves it true.
            if (Presc.a[j].From!=Presc.a[j].Till)
            {
                Flag=true;
                if  (!notFstLoop)
                {
                    p=Presc.a[j].From;
                    do
                    {
                        Flag=true;
                        if (ComDev !=null)
                            for (i=1;i<=ComDevNum;i++)
                            {
                                if (Modeldev.checkPresc(ComDev.a[i],p))
                                {
                                    SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                    res=ComDev.a[i].getTimingPossibilities
                                            (this, ix, jx,  Clock,p * Pres,
                                                    MinCount,   MaxCount,
                                                    anyDevConnectedRef,p);
                                    AnyDevConnected = anyDevConnectedRef.val;
                                    if  (AnyDevConnected) DevConnected.val=true;

                                    if (res!=null)
                                    {
                                        oldRes= ModelBnd.joinBoundariesArray(oldRes,res);
                                        Flag=false;
                                        break;
                                    }

                                }
                            }

                        if (capDev!=null)
                            if (Flag)
                                for (i=1;i<=capDevNum;i++)
                                {
                                    if (((TCCFDevice)capDev.a[i]).WantedTiming.Prescaler>-1)
                                    if (Modeldev.checkPresc(capDev.a[i],p))
                                    {
                                        SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                        res=capDev.a[i].getTimingPossibilities
                                                (this, ix, jx,  Clock,p * Pres,
                                                        MinCount,   MaxCount,
                                                        anyDevConnectedRef,p);
                                        AnyDevConnected = anyDevConnectedRef.val;
                                        if  (AnyDevConnected) DevConnected.val=true;

                                        if  (res!=null)
                                        {
                                            oldRes= ModelBnd.joinBoundariesArray(oldRes,res);

                                            Flag=false;
                                            break;
                                        }

                                    }
                                }

                        if  (freeDev!=null)
                            if (Flag)
                                for (i=1;i<=freeDevNum;i++)
                                {
                                    if (((TCCFDevice)freeDev.a[i]).WantedTiming.Prescaler>-1)
                                        if (Modeldev.checkPresc(freeDev.a[i],p))
                                        {
                                            SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                            res=freeDev.a[i].getTimingPossibilities
                                                    (this, ix, jx,  Clock,p * Pres,
                                                            MinCount,   MaxCount,
                                                            anyDevConnectedRef,p);
                                            AnyDevConnected = anyDevConnectedRef.val;
                                            if  (AnyDevConnected) DevConnected.val=true;

                                            if  (res!=null)
                                            {
                                                oldRes= ModelBnd.joinBoundariesArray(oldRes,res);
                                                break;
                                            }

                                        }
                                }

                        p++;
                    }
                    while(p<=Presc.a[j].Till);
                }



                // While Flag is still true, capture children with Prescaler at or below -1 and a
                // Kind other than 65536 are asked at both range ends. The first that answers at
                // From gives one boundary from that answer to the From of the answer at Till, with
                // the step spread evenly: 2.0 at prescaler 2 and 10.0 at prescaler 10 give (10.0 -
                // 2.0) / 8 = 1.0. Free children follow only if no capture child answered.
                if (Flag) {
                    if (capDev != null)
                        for (i = 1; i <= capDevNum; i++)
                            if (((TCCFDevice) capDev.a[i]).WantedTiming.Kind != 65536
                                    && ((TCCFDevice) capDev.a[i]).WantedTiming.Prescaler <= -1)
                            {

                                SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                res = capDev.a[i].getTimingPossibilities(this, ix, jx, Clock, Presc.a[j].From * Pres,
                                        MinCount, MaxCount, anyDevConnectedRef, Presc.a[j].From);
                                AnyDevConnected = anyDevConnectedRef.val;
                                if (AnyDevConnected) DevConnected.val = true;

                                if (res != null) {
                                    SYSTEM_PBOOLEAN anyDevConnectedRef1 = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                    r1 = capDev.a[i].getTimingPossibilities
                                            (this, ix, jx, Clock, Presc.a[j].Till * Pres,
                                                    MinCount, MaxCount, anyDevConnectedRef1, Presc.a[j].Till);
                                    AnyDevConnected = anyDevConnectedRef1.val;
                                    if (AnyDevConnected) DevConnected.val = true;

                                    res.Values.a[1].Till = r1.Values.a[1].From;
                                    res.Values.a[1].Step =
                                            (res.Values.a[1].Till - res.Values.a[1].From)
                                                    / (Presc.a[j].Till - Presc.a[j].From);
                                    r1.Destroy();
                                    oldRes = ModelBnd.joinBoundariesArray(oldRes, res);

                                    Flag = false;
                                    break;
                                }

                            }
                    if (Flag) {
                        if (freeDev != null)
                            for (i = 1; i <= freeDevNum; i++)
                                if (((TCCFDevice) freeDev.a[i]).WantedTiming.Kind != 65536
                )
                                    if (((TCCFDevice) freeDev.a[i]).WantedTiming.Prescaler <= -1)
                                    {
                                        SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                        res = freeDev.a[i].getTimingPossibilities
                                                (this, ix, jx, Clock, Presc.a[j].From * Pres,
                                                        MinCount, MaxCount, anyDevConnectedRef, Presc.a[j].From);
                                        AnyDevConnected = anyDevConnectedRef.val;
                                        if (AnyDevConnected) DevConnected.val = true;

                                        if (res != null) {
                                            SYSTEM_PBOOLEAN anyDevConnectedRef1 = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                            r1 = freeDev.a[i].getTimingPossibilities
                                                    (this, ix, jx, Clock, Presc.a[j].Till * Pres,
                                                            MinCount, MaxCount, anyDevConnectedRef1, Presc.a[j].Till);
                                            AnyDevConnected = anyDevConnectedRef1.val;
                                            if (AnyDevConnected) DevConnected.val = true;

                                            res.Values.a[1].Till = r1.Values.a[1].From;
                                            res.Values.a[1].Step =
                                                    (res.Values.a[1].Till - res.Values.a[1].From)
                                                            / (Presc.a[j].Till - Presc.a[j].From);
                                            r1.Destroy();
                                            oldRes = ModelBnd.joinBoundariesArray(oldRes, res);

                                            break;
                                        }

                                    }
                    }
                }
            }
            else
            {
                // A single-value range is always asked value by value, with no Prescaler filter on
                // capture and free children.
                p=Presc.a[j].From;
                do
                {
                    Flag=true;
                    if (ComDev !=null)
                        for (i=1;i<=ComDevNum;i++)
                        {
                            if (Modeldev.checkPresc(ComDev.a[i],p))
                            {
                                SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                res=ComDev.a[i].getTimingPossibilities
                                        (this, ix, jx,  Clock, p * Pres,
                                                MinCount,   MaxCount,
                                                anyDevConnectedRef,p);
                                AnyDevConnected = anyDevConnectedRef.val;
                                if  (AnyDevConnected) DevConnected.val=true;

                                if (res!=null)
                                {
                                    oldRes= ModelBnd.joinBoundariesArray(oldRes,res);
                                    Flag=false;
                                    break;
                                }

                            }
                        }

                    if  (capDev!=null)
                        if (Flag)
                            for (i=1;i<=capDevNum;i++)
                            {
                                if (Modeldev.checkPresc(capDev.a[i],p))
                                {
                                    SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                    res=capDev.a[i].getTimingPossibilities
                                            (this, ix, jx,  Clock,p * Pres,
                                                    MinCount,   MaxCount,
                                                    anyDevConnectedRef,p);
                                    AnyDevConnected = anyDevConnectedRef.val;
                                    if  (AnyDevConnected) DevConnected.val=true;

                                    if  (res!=null)
                                    {
                                        oldRes= ModelBnd.joinBoundariesArray(oldRes,res);

                                        Flag=false;
                                        break;
                                    }

                                }
                            }

                    if  (freeDev!=null)
                        if (Flag)
                            for (i=1;i<=freeDevNum;i++)
                            {
                                if (Modeldev.checkPresc(freeDev.a[i],p))
                                {
                                    SYSTEM_PBOOLEAN anyDevConnectedRef = new SYSTEM_PBOOLEAN(AnyDevConnected);
                                    res=freeDev.a[i].getTimingPossibilities
                                            (this, ix, jx,  Clock,p * Pres,
                                                    MinCount,   MaxCount,
                                                    anyDevConnectedRef,p);
                                    AnyDevConnected = anyDevConnectedRef.val;
                                    if  (AnyDevConnected) DevConnected.val=true;

                                    if  (res!=null)
                                    {
                                        oldRes= ModelBnd.joinBoundariesArray(oldRes,res);

                                        break;
                                    }

                                }
                            }

                    p++;
                }
                while(p<=Presc.a[j].Till);
            }
        }
        // oldRes is null when no child answered for any prescaler value.
        return oldRes;
    }

    /**
     * Only an unusable device that has an owner can fail. It passes when it wants don't-care and
     * fails for any kind other than the counter input clock. For that kind it passes only when
     * every item is satisfied. A usable or unowned device always passes.
     */
    public boolean timingStatusOK() {
        boolean res;
        if (!usable() && FOwner != null) {
            if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK)
                return true;
            if (WantedTiming.Kind != Devices.t_TMRCNTR_INP_CLK_MASK)
                return false;
            res = true;
            for (int i = 1; i <= WantedTiming.NumItems; i++)
                if (!WantedTiming.Satisfied[i]) {
                    res = false;
                    break;
                }
            return res;
        } else
            return true;
    }

    public void setTimePath(boolean isConstant) {
        constantPath = isConstant;
    }

    /**
     * Appends the desc flags on a new line after the parent's text.
     */
    public String toString() {
        return super.toString() + "\nDesc:" + desc.toString();
    }

}
