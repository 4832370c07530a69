/*
 * Models an interrupt controller node that carries up to four named registers (priority, enable,
 * request and edge), each with an address and a validity mask. A register counts as present only
 * when its name is non-empty. Lookups choose a register by testing the wanted set against desc and
 * then the interrupt category sets, in a fixed order. External interrupt devices live in extInt at
 * indexes 1..extIntNum, and the child walks (getChildsDev, useDevice and writePins) go through
 * them instead of the inherited children.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

public class TInterruptDevice extends TDevHierarchy {

    @NonNull
    public static final String SPEC_REG_NAME_INTERRUPT_VECTOR_NUMBER = "IntNum";

    boolean shadowOn;

    private Set<TAnyDevice.TCPUDevices> desc;

    public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) {
        assert newDesc != null;
        this.desc = Collections.unmodifiableSet(newDesc);
    }

    public BigInteger priorityReg;

    public String priorityName;

    /**
     * Mask of the valid bits of the priority register
     */
    public long priorityValidityMask;

    public int priorityNum;

    /**
     * Shared by reference with copies made through _copy, and released in Destroy.
     */
    public TLimitArray priorityLev;

    public BigInteger enableReg;

    public String enableName;

    public long enableValidityMask;

    public BigInteger requestReg;

    public String requestName;

    public long requestValidityMask;

    public BigInteger edgeReg;

    public String edgeName;

    public long edgeValidityMask;

    /**
     * number of external interrupts
     */
    public int extIntNum;

    /**
     * External interrupt devices, used at indexes 1..extIntNum; null when there are none.
     */
    public TDevArray extInt;

    @Override
    public void _init() {
        if (_init_called)
            return;
        super._init();
        // Names start empty, which marks every register as absent until a name is set.
        desc = TAnyDevice.EMPTY_DEVICE;
        priorityName = "";
        enableName = "";
        requestName = "";
        edgeName = "";
    }

    public void _copy(TInterruptDevice _origin) {
        super._copy(_origin);
        shadowOn = _origin.shadowOn;
        desc = _origin.desc;
        priorityReg = _origin.priorityReg;
        priorityName = _origin.priorityName;
        priorityValidityMask = _origin.priorityValidityMask;
        priorityNum = _origin.priorityNum;
        priorityLev = _origin.priorityLev;
        enableReg = _origin.enableReg;
        enableName = _origin.enableName;
        enableValidityMask = _origin.enableValidityMask;
        requestReg = _origin.requestReg;
        requestName = _origin.requestName;
        requestValidityMask = _origin.requestValidityMask;
        edgeReg = _origin.edgeReg;
        edgeName = _origin.edgeName;
        edgeValidityMask = _origin.edgeValidityMask;
        extIntNum = _origin.extIntNum;
        // priorityLev and extInt are shared rather than copied, so a Destroy on either object
        // releases the structures the other still points to.
        extInt = _origin.extInt;
    }

    public Object _clone() {
        TInterruptDevice dest = new TInterruptDevice();
        dest._copy(this);
        return dest;
    }

    public  TInterruptDevice() {
        _init();
        // Register addresses default to Utils_System.ALLBITS32_BI with a zero validity mask.
        priorityReg = Utils_System.ALLBITS32_BI;
        priorityValidityMask = 0;
        priorityNum = 0;

        priorityLev = null;
        enableReg = Utils_System.ALLBITS32_BI;
        enableValidityMask = 0;
        requestReg = Utils_System.ALLBITS32_BI;
        requestValidityMask = 0;
        edgeReg = Utils_System.ALLBITS32_BI;
        edgeValidityMask = 0;
        extIntNum = 0;
        extInt = null;
        shadowOn = false;
    }

    @Override
    public void Destroy() {
        // Frees the owned priority levels and external interrupts before the base class cleanup.
        if (priorityLev != null) {
            priorityLev.Destroy();
            priorityLev = null;
        }
        if (extInt != null) {
            extInt.Destroy();
            extInt = null;
        }
        super.Destroy();
    }

    @Override
    public boolean contains(final Set<TAnyDevice.TCPUDevices> dsc) {
        // An empty dsc always matches, because containsAll is then trivially true.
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
    public TStringList getChildsDev(final Set<TAnyDevice.TCPUDevices> wanted) {
        TStringList ret = new TStringList();
        TStringList tmpsl = null;
        TDevHierarchy tmpd = null;
        if (this.extInt != null) {
            // Starts at index 1 and skips null slots. Each matching device adds ii then jj,
            // followed by the pairs from its own subtree.
            for (int i = 1; i <= this.extIntNum; i++) {
                if (this.extInt.a[i] != null) {
                    tmpd = this.extInt.a[i];
                    if (tmpd.contains(wanted)) {
                        ret.add(String.valueOf(tmpd.ii));
                        ret.add(String.valueOf(tmpd.jj));
                    }
                    tmpsl = tmpd.getChildsDev(wanted);
                    ret.addStrings(tmpsl);
                    tmpsl.Destroy();
                }
            }
        } // end if
        return ret;
    }

    @Override
    public void useDevice(int From, String UsedBy) {
        int i = 0;
        if (this.FEngaged)
            return;
        this.FEngaged = true;
        this.FUsed++;
        // Pushes usage down to the external interrupts only when From is 0 or more and at least
        // one exists, passing 1 so the walk keeps going down.
        if (From >= 0)
            if (this.extIntNum != 0)
                for (i = 1; i <= this.extIntNum; i++) {
                    if (this.extInt.a[i] != null)
                        this.extInt.a[i].useDevice(1, UsedBy);
                }
        //Actualizando los padres si flag=-1
        for (i = 0; i < this.FFathers.len(); i++) {
            if (this.FFathers.a[i] != null)
                if (!this.FFathers.a[i].FEngaged)
                    this.FFathers.a[i].useDevice(-1, UsedBy);
        }
        this.FEngaged = false;
    }

    @Override
    public void writePins(TImgIndxsArrWithWrtPos Dst) {
        // Writes a leading 0 and then the pins of each external interrupt. Unlike getChildsDev,
        // there is no null check here, so slots 1..extIntNum must all hold devices.
        Dst.writeInt(0);
        if (this.extIntNum == 0)
            return;

        for (int i = 1; i <= this.extIntNum; i++) {
            this.extInt.a[i].writePins(Dst);
        }
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
        return desc;
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted) {
        if (this.desc.containsAll(wanted))
            return this.desc;
        else
            return TAnyDevice.EMPTY_DEVICE;
    }

    @Override
    public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted) {

        // The first match wins. An own-desc match picks priority, then the control, request, edge
        // and priority category sets follow in turn, and each one applies only if its name is set.
        // For an empty wanted set with no priority name, the second branch matches and enableReg
        // is returned if enableName is set.
        if (desc.containsAll(wanted) && this.priorityName.length() != 0)
            return this.priorityReg;
        else
            if (TAnyDevice.CPU_DEVICES_interruptControl.containsAll(wanted) && this.enableName.length() != 0)
                return this.enableReg;
            else
                if (TAnyDevice.CPU_DEVICES_interruptRequest.containsAll(wanted) && this.requestName.length() != 0)
                    return this.requestReg;
                else
                    if (TAnyDevice.CPU_DEVICES_interruptEdge.containsAll(wanted) && this.edgeName.length() != 0)
                        return this.edgeReg;
                    else
                        if (TAnyDevice.CPU_DEVICES_interruptPriority.containsAll(wanted) && this.priorityName.length() != 0)
                            return this.priorityReg;
        return UNDEFINED_REGISTER_ADDRESS;
    }

    @Override
    public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted) {
        // Mirrors the branch order of getDevAddress and returns the mask of the same register,
        // with -1 when nothing matches.
        if (desc.containsAll(wanted) && this.priorityName.length() != 0)
            return this.priorityValidityMask;
        else
            if (TAnyDevice.CPU_DEVICES_interruptControl.containsAll(wanted) && this.enableName.length() != 0)
                return this.enableValidityMask;
            else
                if (TAnyDevice.CPU_DEVICES_interruptRequest.containsAll(wanted) && this.requestName.length() != 0)
                    return this.requestValidityMask;
                else
                    if (TAnyDevice.CPU_DEVICES_interruptEdge.containsAll(wanted) && this.edgeName.length() != 0)
                        return this.edgeValidityMask;
                    else
                        if (TAnyDevice.CPU_DEVICES_interruptPriority.containsAll(wanted) && this.priorityName.length() != 0)
                            return this.priorityValidityMask;
        return -1;
    }

    @Override
    public String getDevName(final Set<TAnyDevice.TCPUDevices> wanted) {
        // Unlike the address and mask lookups, this does not check whether a name is empty. The
        // first matching set wins even when its name is "", so desc covering wanted always yields
        // priorityName.
        if (desc.containsAll(wanted))
            return this.priorityName;
        else
            if (TAnyDevice.CPU_DEVICES_interruptControl.containsAll(wanted))
                return this.enableName;
            else
                if (TAnyDevice.CPU_DEVICES_interruptRequest.containsAll(wanted))
                    return this.requestName;
                else
                    if (TAnyDevice.CPU_DEVICES_interruptEdge.containsAll(wanted))
                        return this.edgeName;
                    else
                        if (TAnyDevice.CPU_DEVICES_interruptPriority.containsAll(wanted))
                            return this.priorityName;
        return "";
    }

    @Override
    public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
        // Builds on the inherited register list, or on a new list when that is null. Non-empty
        // names are appended in the order priority, enable, request, edge.
        TStringList Result = super.getDevRegisters(includeVirtualSpecRegs);
        if (Result == null)
            Result = new TStringList(2);
        if (this.priorityName.length() != 0)
            Result.add(this.priorityName);
        if (this.enableName.length() != 0)
            Result.add(this.enableName);
        if (this.requestName.length() != 0)
            Result.add(this.requestName);
        if (this.edgeName.length() != 0)
            Result.add(this.edgeName);
        return Result;
    }

    @Override
    public int tryTiming(final TDevHierarchy OwnerPresc, final double Clock, double Prs, final double LastPrs) {
        int Result = 0;
        Result = 1;
        // Timing does not apply to interrupt devices: the call reports through DelphiSystem.Assert
        // with a false condition, and 1 is returned only if that call returns.
        DelphiSystem.Assert(false, "Device " + this.getDeviceName() + " should't implement timing functionality");
        return Result;
    }

}
