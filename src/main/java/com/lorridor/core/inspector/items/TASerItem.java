/*
 * Checks an asynchronous serial channel chosen on the target CPU against the data width, stop bits
 * and parity set in the linked items FWordWidth, FStopBits and FParity. A change to any of those
 * three items calls checkIt_Ex, so the channel is checked again whenever a setting it depends on
 * changes. The same linked items take part in autoconnect. The baud divisor comes from the CPU's
 * device info for the channel.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;
import java.util.Set;

public class TASerItem extends TSeriItem
{
    @Override
    public void _init()
    {
        if(_init_called)
        {
            return;
        }

        super._init();

    } // TASerItem._init

    public TASerItem()  {

        _init();
    }

    public void _copy(TASerItem _origin)
    {
        super._copy((TSeriItem) _origin);
    }

    public Object _clone()
    {
        TASerItem dest = new TASerItem();
        dest._copy(this);
        return dest;
    }

    public TASerItem(TInspList List)
    {
        super(List);
        _init();
    }

    @Override
    public void init()
    {
        super.init();
        // Only resources with the asynchronous serial attributes qualify, and resources with pin,
        // pin signal or interrupt attributes are excluded.
        FAccess.clear();
        FAccess.addAll(TAnyDevice.CPU_DEVICES_Visible_Serial_Asynchronal);
        FNotAccess.clear();
        FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);

    } //TASerItem.init();

    @Override
    protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues)
    {
        Hw_Items.TPariType Parita;

        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);

        // No capability checks run without a CPU, after the base check has already found an error,
        // for an empty name, or for a read-only item unless the caller sets the value-OK option
        // bit.
        if (targetCpu == null || ValueValidationIssue.containsError(validationIssues) || (0 == value.length()) ||
                (getItemReadOnly() && (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0))
        {
            return;
        }

        Set<TAnyDevice.TCPUDevices> Access = targetCpu.getResAttr(value);

        // A missing or unselected parity item counts as no parity, so the width is then checked as
        // a plain data width.
        if (FParity != null && FParity.FIndex >= 0)
        {
            Parita = Hw_Items.TPariType.values()[FParity.FIndex];
        }
        else
        {
            Parita = Hw_Items.TPariType.pariNONE;
        }

        if (FWordWidth != null && FWordWidth.FIndex >= 0)
        {
            // With hardware parity, the width device for that index must not be d_X and must be
            // among the channel's attributes.
            if (Parita == Hw_Items.TPariType.pariODD_HW || Parita == Hw_Items.TPariType.pariEVEN_HW)
            {
                if (Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWordWidth.FIndex] == TAnyDevice.TCPUDevices.d_X || !Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWordWidth.FIndex]))
                {
                    validationIssues.add(new ValueValidationIssue("The serial channel does not support " + FWordWidth.getText() + " data width with parity"));
                }
            }
            else if (Parita == Hw_Items.TPariType.pariODD_SW || Parita == Hw_Items.TPariType.pariEVEN_SW)
            {
                // Operators bind as A || (B && C): with software parity the width fails when the
                // hardware-parity width device is d_X, or when the channel has neither that device
                // nor every device in the software-parity width set.
                if (Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWordWidth.FIndex] == TAnyDevice.TCPUDevices.d_X ||
                        !Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWordWidth.FIndex]) && !Access.containsAll(Hw_Items.INDEX_2_PARITY_SW_WIDTH[FWordWidth.FIndex]))
                {
                    validationIssues.add(new ValueValidationIssue("The serial channel does not support " + FWordWidth.getText() + " data width with parity"));
                }
            }
            else
            {
                // Without hardware or software parity, the plain width device must be present; the
                // only exception is a 9-bit width with master wake-up software parity on a channel
                // marked master-only.
                if (!Access.contains(TAnyDevice.int2cpudev[Hw_Items.INDEX_2_WORD_WIDTH[FWordWidth.FIndex]]) && !(Parita == Hw_Items.TPariType.pariWAKEUP_SW_master && Access.contains(TAnyDevice.TCPUDevices.d_AsynchroMasterOnly) &&
                        Hw_Items.INDEX_2_WORD_WIDTH[FWordWidth.FIndex] == TAnyDevice.TCPUDevices.d_9.ordinal()))
                {
                    validationIssues.add(new ValueValidationIssue("The serial channel does not support " + FWordWidth.getText() + " data width"));
                }
            }
        }
        if (FStopBits != null && FStopBits.FIndex >= 0 && !Access.contains(TAnyDevice.int2cpudev[Hw_Items.INDEX_2_STOP_BIT[FStopBits.FIndex]]))
        {
            validationIssues.add(new ValueValidationIssue("The serial channel does not support " + FStopBits.getText() + " stop bit"));
        }
        // Fails when none of the attributes this parity requires is present on the channel.
        if (FParity != null && TAnyDevice.isIntersectEmpty(Parita.getRequiredAccess(), Access))
        {
            validationIssues.add(new ValueValidationIssue("The serial channel does not support " + FParity.getText() + " parity"));
        }

    } // TASerItem.checkValueOnProcessor

    @Override
    public void itemChanged(TInspItem Item)
    {

        super.itemChanged(Item);

        if (Item == FWordWidth || Item == FStopBits || Item == FParity)
        {
            checkIt_Ex();
        }

    } // TASerItem.itemChanged

    @Override
    public int getDivisorValue()
    {
        // Returned unchanged when there is no CPU or the channel name is not a CPU resource.
        int Result = 16;    // default divisor

        TCpu targetCpu = getTargetProcessor();
        if (targetCpu == null || !targetCpu.existRes(getText()))
        {
            return Result;
        }

        Result = targetCpu.getDeviceInfo(getText(), TCpu.TDeviceInfoType.ASYN_DIVISOR).intValue();

        // A negative divisor from the CPU data also means 16, and zero is logged and replaced by
        // 1, so callers never receive zero.
        if (Result < 0)
        {
            Result = 16;    // default divisor
        }
        else
        if (Result == 0)
        {
            Utils_Console.logConsole_Internal("CRITICAL ERROR: CPUDB " + targetCpu.getCompType() + " specifies zero serial divisor for " +
                    getText() + "/ in property " + getItemNameSymbol());
            Result = 1;
        }
        return Result;

    } // TASerItem.getDivisorValue

    @Override
    public PEtypes.TAutoConnectResult do_autoconnect(TStringList ResList, boolean SetEvenBad)
    {
        // Starts at acrNONE and keeps the greatest result by isGtrThan across parity, width and
        // base autoconnect.
        PEtypes.TAutoConnectResult Result = PEtypes.TAutoConnectResult.acrNONE;

        // Linked items are autoconnected here only when they belong to the same main list as this
        // item.
        if (FParity != null && FParity.getMainList() == getMainList())
        {
            PEtypes.TAutoConnectResult Res = FParity.autoconnect(ResList, SetEvenBad, false, true);
            if (Res.isGtrThan(Result))
            {
                Result = Res;
            }
        } // if
        if (FWordWidth != null && FWordWidth.getMainList() == getMainList())
        {
            PEtypes.TAutoConnectResult Res = FWordWidth.autoconnect(ResList, SetEvenBad, false, true);
            if (Res.isGtrThan(Result))
            {
                Result = Res;
            }
        } // if
        PEtypes.TAutoConnectResult Res = super.do_autoconnect(ResList, SetEvenBad);
        if (Res.isGtrThan(Result))
        {
            Result = Res;
        }

        return Result;

    } // TASerItem.do_autoconnect

} // TASerItem
