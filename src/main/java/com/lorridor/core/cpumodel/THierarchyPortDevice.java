/*
 * Models a port node in the device hierarchy. Its desc set decides which capability queries match,
 * while address, validity mask, name and register lookups go to the first child, which is cast to
 * TPortLikeDevice. getChildsDev and writePins walk the children in index order and recurse into
 * each one. useDevice increments usage counts down through the children and up through the
 * fathers, and the inherited FEngaged flag stops it from cycling. desc holds
 * TAnyDevice.EMPTY_DEVICE until setDesc replaces it.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

public class THierarchyPortDevice extends TDevHierarchy {

    boolean shadowOn;

    /**
     * size of port in bits
     */
    public int bitWidth;

    /**
     * Capability set of this port. It is replaced only through setDesc or _copy and is read-only
     * once set.
     */
    private Set<TAnyDevice.TCPUDevices> desc;

    public Set<TAnyDevice.TCPUDevices> getDesc() {
        return desc;
    }

    public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) {
        assert newDesc != null;
        // Keeps a read-only view of the caller's set, so later changes the caller makes to newDesc
        // still show through, but nothing can change them through this object.
        this.desc = Collections.unmodifiableSet(newDesc);
    }

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        // Starts with TAnyDevice.EMPTY_DEVICE so that set queries never see a null set before
        // setDesc runs.
        desc = TAnyDevice.EMPTY_DEVICE;
    }

    public void _copy(THierarchyPortDevice _origin) {
        super._copy(_origin);
        shadowOn = _origin.shadowOn;
        bitWidth = _origin.bitWidth;
        // Shares the origin's read-only set rather than copying it.
        desc = _origin.desc;
    }

    public Object _clone() {
        THierarchyPortDevice dest = new THierarchyPortDevice();
        dest._copy(this);
        return dest;
    }

    public THierarchyPortDevice() {
        _init();
        bitWidth = 0;
        shadowOn = false;
    }

    @Override
    public boolean contains(final Set<TAnyDevice.TCPUDevices> dsc) {
        // True only when every wanted item is in desc, so an empty dsc always matches.
        return desc.containsAll(dsc);
    }

    @Override
    public boolean doesNotContain(final Set<TAnyDevice.TCPUDevices> dsc) {
        return TAnyDevice.isIntersectEmpty(dsc, desc);
    }

    @Override
    public boolean containsYesNo(final Set<TAnyDevice.TCPUDevices> DescYes, final Set<TAnyDevice.TCPUDevices> DescNo) {
        // Matches only when desc holds all of DescYes and TAnyDevice.isIntersectEmpty reports no
        // overlap between DescNo and desc.
        if (desc.containsAll(DescYes))
            if (TAnyDevice.isIntersectEmpty(DescNo, desc))
                return true;
        return false;
    }

    @Override
    public TStringList getChildsDev(Set<TAnyDevice.TCPUDevices> Wanted) {
        TStringList Result = new TStringList();
        if (this.childrenNum() > 0) {

            // Visits children 0..childrenNum-1 and skips null slots. A matching child adds two
            // strings, ii then jj (for example "3" and "5"), before its own subtree's pairs are
            // appended, so pairs come out in depth-first pre-order.
            for (int i = 0; i <= this.childrenNum() - 1; i++) {
                if (this.FChildren.a[i] != null) {
                    TDevHierarchy tmpd = this.FChildren.a[i];
                    if (tmpd.contains(Wanted)) {
                        Result.add(String.valueOf(tmpd.ii));
                        Result.add(String.valueOf(tmpd.jj));
                    }
                    TStringList tmpsl = tmpd.getChildsDev(Wanted);
                    Result.addStrings(tmpsl);
                    // Each child's list is merged into Result and then destroyed, so only Result
                    // survives the call.
                    tmpsl.Destroy();
                }
            }
            return Result;
        } else
            return Result;

    }

    @Override
    public void useDevice(int From, String UsedBy) {
        int i = 0;
        // Returns at once if this node is already being visited, which stops father/child links
        // from recursing forever.
        if (FEngaged)
            return;
        FEngaged = true;
        FUsed++;
        //Actualizando los hijos si flag=+1
        if (From >= 0) {
            // Here a check is required to see if the array FChildren has same length of the number of children
            if (FChildren.len() != this.childrenNum())
                throw ExceptionDelphi.Create("Array size and number of elements does not match in useDevice");
            else
                for (i = 0; i < this.childrenNum(); i++) {
                    // Fails the whole call if the children array length differs from childrenNum,
                    // before any child is touched.
                    if (FChildren.a[i] != null)
                        FChildren.a[i].useDevice(1, UsedBy);
                }
        }
        //Actualizando los padres si flag=-1
        for (i = 0; i < FFathers.len(); i++) {
            if (FFathers.a[i] != null)
                if (!FFathers.a[i].FEngaged)
                    FFathers.a[i].useDevice(-1, UsedBy);
        }
        // Clears the guard so that later, separate calls can visit this node again.
        FEngaged = false;
    }

    @Override
    public void writePins(TImgIndxsArrWithWrtPos Dst) {
        int i = 0;
        // Writes a leading 0 even when there are no children, then lets each non-null child write
        // its pins in index order.
        Dst.writeInt(0);
        if (this.childrenNum() == 0)
            return;

        for (i = 0; i <= this.childrenNum() - 1; i++) {
            if (this.FChildren.a[i] != null)
                this.FChildren.a[i].writePins(Dst);
        }
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
        return desc;
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted) {
        // Returns the whole desc set when it covers every wanted item; otherwise it returns
        // EMPTY_DEVICE.
        if (desc.containsAll(wanted))
            return desc;
        else
            return TAnyDevice.EMPTY_DEVICE;
    }

    @Override
    public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted) {
        // The port's own address is the first child's address, queried with an empty filter. Any
        // mismatch, no children or a null first slot gives UNDEFINED_REGISTER_ADDRESS.
        if (desc.containsAll(wanted))
            if (this.childrenNum() > 0)
                if (this.FChildren.a[0] != null)
                    return ((TPortLikeDevice) this.FChildren.a[0]).getDevAddress(TAnyDevice.EMPTY_DEVICE);
        return UNDEFINED_REGISTER_ADDRESS;
    }

    @Override
    public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted) {
        // Follows the same route as getDevAddress, with -1 as the no-match value.
        if (desc.containsAll(wanted))
            if (this.childrenNum() > 0)
                if (this.FChildren.a[0] != null)
                    return ((TPortLikeDevice) this.FChildren.a[0]).getDevValidityMask(TAnyDevice.EMPTY_DEVICE);
        return -1;
    }

    @Override
    public String getDevName(final Set<TAnyDevice.TCPUDevices> wanted) {
        // Follows the same route as getDevAddress, with an empty string as the no-match value.
        if (desc.containsAll(wanted))
            if (this.childrenNum() > 0)
                if (this.FChildren.a[0] != null)
                    return ((TPortLikeDevice) this.FChildren.a[0]).getDevName(TAnyDevice.EMPTY_DEVICE);
        return "";
    }

    @Override
    public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
        TStringList Result = null;
        // Ignores desc and returns the first child's register list. It returns null when there is
        // no usable first child, so callers must handle null.
        if (this.childrenNum() > 0)
            if (this.FChildren.a[0] != null)
                return ((TPortLikeDevice) this.FChildren.a[0]).getDevRegisters(includeVirtualSpecRegs);
        return Result;
    }

    @Override
    public int tryTiming(final TDevHierarchy OwnerPresc, final double Clock, double Prs, final double LastPrs) {
        int Result = 0;
        Result = 1;
        // Timing does not apply to ports: the call reports through DelphiSystem.Assert with a
        // false condition, and 1 is returned only if that call returns.
        DelphiSystem.Assert(
                false, "Device " + this.getDeviceName() + " should't implement timing functionality");
        return Result;
    }

}
