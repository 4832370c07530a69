package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import java.math.BigInteger;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Device model of a processor, indexed by group i and position j; FDevices, FDevNames, FDevHints
 * and FRedefHints are parallel tables sharing the same [i][j] indexes.
 */
public class TCpuModel extends TCpuWithXmlInterface {

    /**
     * When set, disableClockPresc returns null at once and changes nothing.
     */
    public static boolean CPUDB_Model_CompareTest;

    public boolean FActionOK;
    public TNameField FDevHints;
    public TDevField FDevices;
    public TNameField FDevNames;
    /**
     * Set to true for a device whenever setResHint changes its hint, so the changed hint can be
     * told apart from the one originally loaded.
     */
    public TRedefinedField FRedefHints;

    @Override // owner items of the device plus the true owners of all devices blocking it
    public TObjectList getOwnerItems(String ResName)
    {
        TObjectList Result = null;
        TObjectList DevicesTrack = null;
        TStringList Blckd = null;
        TInspItem OwnerItem = null;
        // This lookup is only a starting value; it is replaced by each blocking device found in
        // the loop below.
        TDevHierarchy blckDev = searchDev(ResName);
        TDevHierarchy resDev = searchDev(ResName);
        if (resDev != null)
        {
            DevicesTrack = TObjectList.create();
            try
            {
                Result = resDev.getOwnerItemsDev(true, DevicesTrack);
                DevicesTrack.add(resDev);
                // DevicesTrack works as a queue: only the first entry is processed and then
                // deleted, so anything appended meanwhile would be processed in turn.
                while (DevicesTrack.count() > 0)
                {
                    TDevHierarchy devTrk = (TDevHierarchy)DevicesTrack.get(0);
                    // Every device blocking the tracked device contributes its true owner, not its
                    // own owner items.
                    Blckd = getBlockedBy(getDevName(devTrk.ii, devTrk.jj));
                    if (Blckd != null)
                    {
                        while (Blckd.count() > 0)
                        {
                            blckDev = searchDev(Blckd.get(0));
                            if (blckDev != null)
                            {
                                OwnerItem =  blckDev.getTrueOwner();
                                if (OwnerItem != null)
                                {
                                    // Result may still be null when the device itself has no owner
                                    // items, so it is created only once a blocking owner turns up.
                                    if (Result == null)
                                        Result = TObjectList.create();
                                    Result.add(OwnerItem);
                                }
                            }
                            // Entries are consumed from the front, so the loop ends once every
                            // blocker name has been read; the list is destroyed afterwards.
                            Blckd.delete(0);
                        }
                        if (Blckd != null)
                            Blckd.Destroy();
                    }
                    DevicesTrack.delete(0);
                }
            }
            finally
            {
                // The tracking list is destroyed even if collecting the owners throws, but the
                // returned Result belongs to the caller.
                DevicesTrack.Destroy();
            }
        }
        return Result;
    }


    /**
     * <p>Finds the external clock component prescaler feeding the given resource and returns
     * "name=timing" for it, or an empty string when none is found.</p>
     */
    public String findExtCompPresc(final String resName, final String clockSourcePresc, boolean searchNextsAfterSwitch)
    {
        // The empty string is the "not found" value tested by every recursive call below, so it
        // must not change.
        String Result = "";
        int ii = 0;
        TDevHierarchy tempDev = searchDev(resName);
        if (tempDev != null)
        {
            if (tempDev instanceof TPrescalerDevice)
            {
                TPrescalerDevice prescDev = (TPrescalerDevice)tempDev;
                if (prescDev.contains(TAnyDevice.CPU_DEVICES_ExtComp))
                {
                    // An external component prescaler ends the search immediately.
                    return resName + '=' + getPrescalerTiming(resName);
                }
                if (prescDev.contains(TAnyDevice.CPU_DEVICES_Join))
                {
                    if (!searchNextsAfterSwitch)
                    {
                        if (!prescDev.contains(TAnyDevice.CPU_DEVICES_Join_Select))
                        {
                            // the presc. is not selectable - no just find what is due in the structure
                        }
                        else
                        {
                            // When the requested clock source is this join itself, its inputs are
                            // tried from the last to the first and the first non empty answer
                            // wins.
                            if (clockSourcePresc.contentEquals(resName))
                            {
                                for (ii = prescDev.PreDevsNum; ii >= 1; ii--)
                                {
                                    Result = findExtCompPresc(getDevName(prescDev.PreDevsArray.a[ii].ii, prescDev.PreDevsArray.a[ii].jj), clockSourcePresc, false);
                                    if (Result.length() != 0)
                                        return Result;
                                }
                                return Result;
                            }
                            // A "?set:" request for this join, or a bare "?set:", continues at the
                            // owner prescaler with "?set:#" as the source.
                            if (clockSourcePresc.contentEquals("?set:" + resName) || ("?set:").contentEquals(clockSourcePresc))
                            {
                                if (prescDev.getOwnerPrescaler() != null)
                                {
                                    Result = findExtCompPresc(getDevName(prescDev.getOwnerPrescaler().ii, prescDev.getOwnerPrescaler().jj), "?set:#", false);
                                }
                                return Result;
                            }
                            // With no clock source requested, only the input currently allowed by
                            // the join is followed.
                            if (clockSourcePresc.length() == 0)
                            {
                                if (prescDev.WhichAllow != null)
                                    Result = findExtCompPresc(getDevName(prescDev.WhichAllow.ii, prescDev.WhichAllow.jj), clockSourcePresc, false);
                                return Result;
                            }
                        }
                    }
                    // Joins never fall through to the PreDev search at the end of the method.
                    return Result;
                }
                else
                {
                    if (!searchNextsAfterSwitch)
                    {
                        // Searching upwards stops at a switch; whatever lies after a switch is
                        // reached only with searchNextsAfterSwitch set.
                        if (prescDev.contains(TAnyDevice.CPU_DEVICES_SWITCH))
                            return Result;
                    }
                    else
                    {
                        if (prescDev.contains(TAnyDevice.CPU_DEVICES_SWITCH) && !clockSourcePresc.contentEquals(resName))
                        {
                            if (clockSourcePresc.contentEquals("?set:" + resName) || ("?set:").contentEquals(clockSourcePresc))
                            {
                                if (prescDev.getOwnerPrescaler() != null)
                                {
                                    Result = findExtCompPresc(getDevName(prescDev.getOwnerPrescaler().ii, prescDev.getOwnerPrescaler().jj), "?set:#", true);
                                }
                                return Result;
                            }
                            if (clockSourcePresc.length() == 0)
                            {
                                if (((TPrescalerDevice)tempDev).WhichAllow != null)
                                    Result = findExtCompPresc(getDevName(prescDev.WhichAllow.ii, prescDev.WhichAllow.jj), clockSourcePresc, true);
                                return Result;
                            }
                        }
                        // After a switch the search goes downwards through the following devices,
                        // last first, and stops at the first hit.
                        for (ii = prescDev.NextDevNum; ii >= 1; ii--)
                        {
                            Result = findExtCompPresc(getDevName(prescDev.NextDev.a[ii].ii, prescDev.NextDev.a[ii].jj), clockSourcePresc, true);
                            if (Result.length() != 0)
                                break;
                        }
                    }
                }
            }
            // When searching upwards, the previous device is tried first; only if that fails is a
            // clock select register consulted.
            if (!searchNextsAfterSwitch && tempDev.PreDev != null)
            {
                Result = findExtCompPresc(getDevName(tempDev.PreDev.ii, tempDev.PreDev.jj), clockSourcePresc, false);
                if (Result.length() == 0)
                {
                    // the first special register with role "PE_SPEC_CLKSEL_PRESCALER" may select the clock;
                    // if it is a switch, search after it
                    for (TSpecial specialReg : tempDev.getSpecialRegisters())
                    {
                        if ("PE_SPEC_CLKSEL_PRESCALER".equals(specialReg.getRole()))
                        {
                            if (getResAttr(specialReg.SpecName).contains(TAnyDevice.TCPUDevices.d_SWITCH))
                                Result = findExtCompPresc(specialReg.SpecName, clockSourcePresc, true);
                            // Only the first register with this role is considered, whether or not
                            // it is a switch.
                            break;
                        }
                    }
                }
            }
        }
        return Result;
    }


    // returns null in case of success or error in case of an error
    @Override
    public String disableClockPresc(String speedModeName, String resName, final String reason)
    {
        // In compare test mode nothing is disabled and success is reported.
        if (CPUDB_Model_CompareTest)
            return null;

        TDevHierarchy tempDev = searchDev(resName);
        if (tempDev == null)
            return "Prescaler not found: " + resName + " in " + getCpuDatabaseName();
        if (FFixedClockPrescalers != null)
        {
            if (FFixedClockPrescalers.indexOf(resName) >= 0)
                return "Prescaler is already controlled by the TCpuClockItem property";
        }
        if (!(tempDev instanceof TPrescalerDevice))
            return "Peripheral is not prescaler: " + resName;
        TPrescalerDevice prescDev = (TPrescalerDevice) tempDev;
        if (!prescDev.contains(TAnyDevice.CPU_DEVICES_Prescaler_Intern))
            return "Prescaler does not contain feature INTERN: " + resName;
        // A prescaler with a preset minimum output clock cannot have its clock disabled.
        if (prescDev.MinOutputClock != 0)
            return "Prescaler has preset non zero MinOutputClock: " + resName;

        // First set default reasons for all speed mods, unless otherwise disabled
        if (!prescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_X) && prescDev.ZeroMinOutputClockReason[Types.TSpeedMode.speedHIGH.ordinal()].length() == 0)
        {
            // Every speed mode is first marked with the "#@enabled@#" marker, so that an empty
            // reason can later stand for a not yet initialised slot.
            for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET)
                prescDev.ZeroMinOutputClockReason[Speed.ordinal()] = "#@enabled@#";
        }
        // Now handle speed mode specific reasons for disabling clock
        boolean anySpeedModeDisabled = false;
        boolean anyChange = false;
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET)
        {
            // A speed mode matches by its old name ignoring case, by its exact indexed name, or by
            // "all" for every mode.
            if (speed.matchesOldNameIgnoreCase(speedModeName) || speed.getIndexedName().contentEquals(speedModeName) || speedModeName.equalsIgnoreCase("all"))
            {
                // An empty reason re-enables the clock for this speed mode; a change is recorded
                // only if it was disabled before.
                if (reason.length() == 0)
                {
                    if (!"#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    {
                        prescDev.ZeroMinOutputClockReason[speed.ordinal()] = "#@enabled@#";
                        anyChange = true;
                    }
                    continue;
                }
                // Replacing one disabling reason with another does not count as a change; only
                // going from enabled to disabled does.
                if ("#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    anyChange = true;
                // found the speed mode
                prescDev.ZeroMinOutputClockReason[speed.ordinal()] = reason;
                anySpeedModeDisabled = true;
            }
            else
            {
                // Modes not named in this call still count if they were disabled earlier, so the
                // fixed clock flag reflects all modes.
                if (!"#@enabled@#".equals(prescDev.ZeroMinOutputClockReason[speed.ordinal()]))
                    anySpeedModeDisabled = true;
            }
        }
        if (!anySpeedModeDisabled)
            prescDev.setDescFixedClock(false);
        else
            prescDev.setDescFixedClock(true);
        // Timing is marked dirty only when the enabled or disabled state of some mode really
        // changed.
        if (anyChange)
            setDirtyTimingFlag(true);
        return null;
    }


    // collects into reasons why the clock coming through the prescaler chain is disabled
    private void getReasons(TStringList reasons, TPrescalerDevice PrescDev)
    {
        int Ind = 0;
        boolean IsFixed = false;
        double tmpPF = 0.0;

        assert PrescDev != null;
        SYSTEM_PBOOLEAN IsFixedRef = new SYSTEM_PBOOLEAN(IsFixed);
        // The prescaler function is evaluated for an input of 1.0; a fixed result of zero means
        // the clock is cut at this prescaler.
        tmpPF = PrescDev.getPrescFuncVal(1.0, IsFixedRef);
        IsFixed = IsFixedRef.val;
        if ((tmpPF == 0) && IsFixed)
        {
            // A prescaler that is both low and X is given no reason here.
            if (!PrescDev.getCharacteristics().containsAll(TAnyDevice.CPU_DEVICES_Low_X))
            {
                if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Low))
                {
                    reasons.add("secondary clock (low clock or internal oscilator) is disabled or zero");
                }
                else
                {
                    if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Extern))
                    {
                        reasons.add("external oscilator (Xtal) is disabled or zero");
                    }
                    else
                    {
                        if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_X))
                        {
                            // The reason recorded for the current speed mode by disableClockPresc
                            // is used, and added only once to the list.
                            String zeroClkReasonStr = PrescDev.ZeroMinOutputClockReason[peSts.SpeedMode.ordinal()];
                            if (zeroClkReasonStr.length() > 0 && !"#@enabled@#".contentEquals(zeroClkReasonStr))
                            {
                                if (!reasons.contains(zeroClkReasonStr))
                                    reasons.add(zeroClkReasonStr);
                            }
                            else
                            {
                                if (PEDebug.isFSLdebug())
                                    reasons.add("internal clock disabled in the processor {###from " + PrescDev.getDeviceName() + "###}");
                                else
                                    reasons.add("internal clock disabled in the processor");
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // A non fixed prescaler passes the question on: a join with no allowed input asks all
            // its inputs, otherwise only the allowed one; other devices ask their previous device.
            if (!IsFixed)
            {
                if (PrescDev.getCharacteristics().contains(TAnyDevice.TCPUDevices.d_Join))
                {
                    if (PrescDev.WhichAllow == null)
                    {
                        for (Ind = PrescDev.PreDevsNum; Ind >= 1; Ind--)
                            getReasons(reasons, (TPrescalerDevice)PrescDev.PreDevsArray.a[Ind]);
                    }
                    else
                    {
                        getReasons(reasons, PrescDev.WhichAllow);
                    }
                }
                else
                {
                    if (PrescDev.PreDev != null)
                        getReasons(reasons, (TPrescalerDevice)PrescDev.PreDev);
                }
            }
        }
    }


    @Override
    // returns the reasons why the clock of the resource is disabled, taken from the first prescaler
    // found up the structure, or null when there is no such prescaler
    public TStringList getDisabledClockReasons(final String ResName)
    {
        TDevHierarchy TempDev = searchDev(ResName);
        if (TempDev != null)
        {
            // For a CCF device the search starts at its timer or counter father instead.
            if (TempDev instanceof TCCFDevice)
                TempDev = ((TCCFDevice)TempDev).getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
            while (TempDev != null)
            {
                if (TempDev instanceof TPrescalerDevice)
                    break;
                TempDev = TempDev.PreDev;
            }
            if (TempDev != null)
            {
                TStringList reasons = new TStringList();
                getReasons(reasons, (TPrescalerDevice)TempDev);
                return reasons;
            }
        }
        return null;
    }


    @Override
    public int getPinNumOnPort(String PinName, String FromPort)
    {
        int Result = 0;
        TInt4WijVar PortIJ = null;
        int Idx = 0;
        TPinDevice PinDevice = null;
        TPortLikeDevice PortDevice = null;
        TInt4WijVar PinIJ = new TInt4WijVar();
        if (search(PinName, PinIJ))
        {
            // The pin has to be in group 1, which holds the pins.
            DelphiSystem.Assert(PinIJ.i == 1, "TCpuModel.getPinNumOnPort, pin not found " + PinName);
            PinDevice = (TPinDevice)FDevices.a[PinIJ.i].a[PinIJ.j];
            PortIJ = new TInt4WijVar();
            if (FromPort.length() != 0 && search(FromPort, PortIJ))
            {
                PortDevice = (TPortLikeDevice)FDevices.a[PortIJ.i].a[PortIJ.j];
                // The pin number is its child index on the port plus the port's Bit_Offset; for
                // example, child index 2 on a port with offset 8 gives bit 10.
                for (Idx = PortDevice.childrenNum(); Idx > 0; --Idx)
                {
                    if (PortDevice.getChild(Idx - 1) == PinDevice)
                    {
                        Result = Idx - 1 + PortDevice.Bit_Offset;
                        PinIJ.Destroy();
                        PortIJ.Destroy();
                        return Result;
                    }
                }
                DelphiSystem.Assert(false, "Pin \"" + PinName + "\" is not from port: " + FromPort);
                Result = -1;
            }
            else
            {
                // Without a port name, or when the port is not found, the bit number stored in the
                // pin is returned.
                Result = PinDevice.BitOnPort;
            }
            PortIJ.Destroy();
        }
        else
        {
            Result = -1;
        }
        PinIJ.Destroy();
        return Result;
    }


    @Override
    // by its nature returns (int "hybrid") the port's address for parallel i/o ports
    // and the bit number for mapable i/o
    public BigInteger getPortAddr(String ResName, String FromPort)
    {
        TInt4WijVar ij = search(ResName);
        if (ij == null)
        {
            return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
        }
        else
        {
            switch (ij.i)
            {
                // Group 0 has no address; group 1 holds pins, whose bit number is returned; group
                // 2 holds ports.
                case 0:
                    return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
                case 1:
                    return BigInteger.valueOf(getPinNumOnPort(ResName, FromPort));
                case 2:
                    return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                default:
                    // In other groups only 16, 32 or 64 bit ports that are not combined ports have
                    // an address.
                    if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_16_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                    {
                        return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                    }
                    else
                    {
                        if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_32_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                        {
                            return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                        }
                        else
                        {
                            if (FDevices.a[ij.i].a[ij.j].containsYesNo(TAnyDevice.CPU_DEVICES_64_IOport, TAnyDevice.CPU_DEVICES_IOPortCombined))
                            {
                                return ((TPortLikeDevice)FDevices.a[ij.i].a[ij.j]).getPortAddress();
                            }
                            else
                                return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
                        }
                    }
            }
        }
    }


    @Override
    // returns the exact channel among all present in the convertor itself or -1 (of type int) if not found
    // the pin is given by its name
    public int getADchannelNum(String ADresult, String PinName)
    {
        int Result = 0;
        TADResultDevice AD = null;
        TChannelPins ChannelsPins = null;
        int PinNumber = 0;
        boolean Found = false;
        // -1 is returned for any failed lookup or when no channel holds the pin.
        Result = -1;
        TInt4WijVar ADij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(ADresult, ADij) && search(PinName, Pinij) && Pinij.i == 1 && ADij.i > 0) // group 1 holds the pins
        {
            if (FDevices.a[ADij.i].a[ADij.j] instanceof TADResultDevice)
            {
                AD = (TADResultDevice)FDevices.a[ADij.i].a[ADij.j];
                Result = 0;
                Found = false;
                // Channels are searched from index 0 upwards; the loop assumes the convertor has
                // at least one channel.
                do
                {
                    ChannelsPins = AD.Channels.a[Result];
                    for (PinNumber = ChannelsPins.len(); PinNumber > 0;)
                    {
                        --PinNumber;
                        // Pins of a channel are stored as their j index within group 1.
                        if (ChannelsPins.a[PinNumber] == Pinij.j)
                        {
                            Found = true;
                            break;
                        }
                    }
                    if (Found)
                    {
                        break;
                    }
                    Result++;
                    if (Result >= AD.Channels.len())
                    {
                        Result = -1;
                        break;
                    }
                }
                while (true);
            }
        }
        ADij.Destroy();
        Pinij.Destroy();
        return Result;
    }


    @Override
    // returns the external clock selector bit of the counter for the given pin, or -1 if not found
    // all pins and counters are referenced here by their exact names
    public int getCntrExtClockNum(String Counter, String PinName)
    {
        int Result = 0;
        TTimerDevice Tim = null;
        Result = -1;
        TInt4WijVar Cntrij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(Counter, Cntrij) && search(PinName, Pinij) && Pinij.i == 1 && Cntrij.i > 0) // group 1 holds the pins
        {
            if (FDevices.a[Cntrij.i].a[Cntrij.j] instanceof TTimerDevice)
            {
                Tim = (TTimerDevice)FDevices.a[Cntrij.i].a[Cntrij.j];
                // Result first serves as the 1 based external clock index and is then replaced by
                // that clock's selector bit.
                for (Result = 1; Result <= Tim.ExtClockNum; Result++) // external clocks are indexed from 1
                {
                    if (Tim.ExtClock.a[Result] == FDevices.a[Pinij.i].a[Pinij.j])
                    {
                        Result = Tim.extClockBit.a[Result];
                        Pinij.Destroy();
                        Cntrij.Destroy();
                        return Result;
                    }
                }
                Result = -1;
            }
        }
        Pinij.Destroy();
        Cntrij.Destroy();
        return Result;
    }


    @Override
    // for the given counter and clock source pin returns the prescaler of the matching external clock
    // (the first one when the pin is not used for matching) and its number; isTiming tells whether one was found
    public void getExtClockPrescTiming(final String Counter, final String PinName, SYSTEM_PPOINTER Presc, SYSTEM_PLONGINT PrescNum, SYSTEM_PBOOLEAN isTiming)
    {
        int Ind = 0;
        TTimerDevice Tim = null;
        isTiming.val = false;
        TInt4WijVar Cntrij = new TInt4WijVar();
        TInt4WijVar Pinij = new TInt4WijVar();
        if (search(Counter, Cntrij) && Cntrij.i > 0)
        {
            if (FDevices.a[Cntrij.i].a[Cntrij.j] instanceof TTimerDevice)
            {
                // When the pin is not found, or is a real pin in group 1, the 0xFFFF marker makes
                // the first external clock match.
                if (!search(PinName, Pinij) || Pinij.i == 1)
                    Pinij.i = 0xFFFF; // dummy: do not match by pin
                Tim = (TTimerDevice)FDevices.a[Cntrij.i].a[Cntrij.j];
                DelphiSystem.Assert(Tim.ExtClockNum == 0 || (Tim.ExtPresc != null && Tim.ExtPrescNum != null), "TCpuModel.getExtClockPrescTiming (Tim.ExtClockNum = 0) or " + "((Tim.ExtPresc <> nil) and (Tim.ExtPrescNum <> nil)");
                for (Ind = 1; Ind <= Tim.ExtClockNum; Ind++)
                {
                    if (Pinij.i == 0xFFFF || Tim.ExtClock.a[Ind] == FDevices.a[Pinij.i].a[Pinij.j])
                    {
                        // The caller receives a new TPLimit built from the stored prescaler limit.
                        Presc.val = new TPLimit(Tim.ExtPresc.a[Ind]);
                        PrescNum.val = Tim.ExtPrescNum.a[Ind];
                        isTiming.val = true;
                        Pinij.Destroy();
                        Cntrij.Destroy();
                        return;
                    }
                }
            }
        }
        Pinij.Destroy();
        Cntrij.Destroy();
    }


    @Override
    // returns the hint associated with a specific device given by its name, or an empty string
    public String getResHint(String ResName)
    {
        TInt4WijVar ij = search(ResName);
        if (ij == null)
            return "";
        return FDevHints.a[ij.i].a[ij.j];
    }


    @Override
    public void setResHint(String ResName, String NewHint)
    {
        TInt4WijVar ij = search(ResName);
        if (ij != null)
        {
            // The hint is written and marked as redefined only if it differs, but FActionOK is set
            // either way.
            if (!NewHint.contentEquals(FDevHints.a[ij.i].a[ij.j]))
            {
                FDevHints.a[ij.i].a[ij.j] = NewHint;
                FRedefHints.a[ij.i].a[ij.j] = true;
            }
            FActionOK = true;
            ij.Destroy();
        }
    }

    public void TCpuModel_addFathersForCheckingOwners_ij(int i, int j)
    {
        int FthrInd = 0;
        // Does nothing while this is disabled in the status.
        if (peSts.AddFathersForCheckingOwnersDisabled)
            return;

        TStringList Fathers = new TStringList();
        try {
            FDevices.a[i].a[j].getAllFathers(TAnyDevice.EMPTY_DEVICE, Fathers);
            if (Fathers.count() > 0)
            {
                for (FthrInd = Fathers.count(); FthrInd > 0; )
                {
                    --FthrInd;
                    // Only fathers used more than once are handed to the project for owner
                    // checking, by their device name.
                    if (Fathers.getObject(FthrInd) != null && ((TDevHierarchy)Fathers.getObject(FthrInd)).usesCnt() > 1)
                    {
                        peSts.Project.addResForCheckingOwners(FDevNames.a[((TDevHierarchy)Fathers.getObject(FthrInd)).ii].a[((TDevHierarchy)Fathers.getObject(FthrInd)).jj]);
                    }
                }
            }
        }
        finally
        {
            if (Fathers != null)
                Fathers.Destroy();
        }
    }

    @Override
    public void addFathersForCheckingOwners(String ResName)
    {
        TInt4WijVar ij = search(ResName);
        if (ij != null)
            TCpuModel_addFathersForCheckingOwners_ij(ij.i, ij.j);
        else
            DelphiSystem.Assert(false, "TCpuModel.addFathersForCheckingOwners error");
    }

}
