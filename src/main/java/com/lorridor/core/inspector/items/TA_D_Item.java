/*
 * Selects an A/D converter resource on the target CPU and, from that selection, generates macro
 * defines for its control registers, result registers and input channels. init limits candidates
 * to A/D converter devices and starts with allocation off. loadItem records the loaded allocation
 * flag in FBean_Allocate, which checkValueOnProcessor later compares with the current flag. The
 * processor check confirms that the name exists, that it matches the access rules, that it is a
 * child of the father peripheral when one is selected, and that no other component owns it.
 * getChannels supplies the channel list used by makeDefines.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TA_D_Item extends TPrphItem
{
    /**
     * Holds the allocation flag as it was right after loadItem; _copy copies it, and the ownership
     * check compares it with getAllocate().
     */
    public boolean FBean_Allocate;
    
    @Override
    public void _init()
    {
        if(_init_called)
        {
            return;
        }

        super._init();

    } // TA_D_Item._init

    public TA_D_Item()  {

        _init();
    }

    public void _copy(TA_D_Item _origin)
    {
        super._copy((TPrphItem) _origin);
        FBean_Allocate = _origin.FBean_Allocate;
    }

    public Object _clone()
    {
        TA_D_Item dest = new TA_D_Item();
        dest._copy(this);
        return dest;
    }

    public TA_D_Item(TInspList List)
    {
        super(List);
        _init();
    }

    @Override
    public void init()
    {
        super.init();
        FAccess.clear();
        FAccess.addAll(TAnyDevice.CPU_DEVICES_ADconverterDevice);
        FNotAccess.clear();
        FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
        // Allocation is off by default; loadItem may overwrite it from storage.
        setAllocate(false);
        FIconPopup = false;

    } //TA_D_Item.init

    @Override
    public void loadItem(TAbstractStorage Strg)
    {

        super.loadItem(Strg);
        FBean_Allocate = getAllocate();

    } // TA_D_Item.loadItem

    @Override
    protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues)
    {
        TStringList Fthrs = null;
        SYSTEM_PLONGINT ik = new SYSTEM_PLONGINT(0);
        TCompPred comp = null;

        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);

        // Same skip rules as the serial items: no CPU, an error already found, or a read-only item
        // without the value-OK option bit.
        if (targetCpu == null || ValueValidationIssue.containsError(validationIssues) ||
                (getItemReadOnly() && (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0))
        {
            return;
        }

        // Each failing step adds one issue and returns, and the ownership check is last, so this
        // method reports at most one issue.
        if (!targetCpu.existRes(value))
        {
            validationIssues.add(new ValueValidationIssue("Unknown A/D converter name: \"" + value + "\""));
            return;
        }
        if (!correctAccess(targetCpu.getResAttr(value)))
        {
            validationIssues.add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements for the A/D converter."));
            return;
        }

        // The father check runs only when a father item exists and has a non-empty selection; the
        // list from getFathers is destroyed in finally, even on the early return.
        if (FFather != null && FFather.getSelPeripheral().length() != 0)
        {
            Fthrs = targetCpu.getFathers(value, TAnyDevice.EMPTY_DEVICE);
            try
            {
                if (Fthrs.indexOf(FFather.getSelPeripheral()) < 0)
                {
                    validationIssues.add(new ValueValidationIssue("A/D converter is not child of \"" + FFather.getSelPeripheral() + "\""));
                    return;
                }

            }
            finally
            {
                Fthrs.Destroy();
            }
        }

        // The resource's owner is looked up only when the item was loaded with allocation on and
        // now has it off; an owner that is a CPU is not reported.
        if (FBean_Allocate && !getAllocate())
        {
            ik.val = 0;
            comp = targetCpu.getResOwnerComp(value, ik);
            if (comp != null && !(comp instanceof TCpu))
            {
                validationIssues.add(new ValueValidationIssue("A/D converter is already used by the component: " + comp.getCompName()));
            }
        }

    } // TA_D_Item.checkValueOnProcessor

    @Override
    public void checkIt_Ex()
    {
        boolean wasError;

        // guard against re-entrant checking
        if ((FItemState & Insp.ITEM_FLAG_isINSIDE_CHECK_EX) != 0)
        {
            return;
        }

        // The error state is captured before the flag is set. The flag makes nested calls return
        // at once, and clearing it in finally lets later checks run even if checkIt throws.
        wasError = get_Error();
        FItemState |= Insp.ITEM_FLAG_isINSIDE_CHECK_EX;
        try
        {
            checkIt();
        }
        finally
        {
            FItemState &= ~Insp.ITEM_FLAG_isINSIDE_CHECK_EX;
            // Only a change of error state notifies anyone: clearing an error also tells the main
            // list that the item changed, and any flip refreshes the list's error text.
            if (wasError ^ get_Error())
            {
                if (!get_Error())
                {
                    getMainList().itemChanged(this);
                }
                FList.changedErrorText();
            }
        }

    } // TA_D_Item.checkIt_Ex

    @Override
    public void itemChanged(TInspItem Item)
    {

        super.itemChanged(Item);

        if (Item == null)
        {
            checkReConnect();
        }

    } // TA_D_Item.itemChanged

    @Override
    public String getPeripheralName()
    {
        return "A/D converter";
    }

    @Override
    public void makeDefines(TMP_Bindings mpBinding)
    {
        int Ind = 0, PinNum = 0;
        TStringList ADChans = null;

        super.makeDefines(mpBinding);

        TCpu MainCpu = getTargetProcessor();
        if (MainCpu == null)
        {
            return;
        }

        // CtrlNum is the highest index, the count minus one, and registers are defined from the
        // last down; e.g. three controls give CtrlNum 2, then Ctrl2, Ctrl1, Ctrl0. With no
        // controls, neither define is made.
        TStringList Ctrls = MainCpu.getChilds(getText(), TAnyDevice.CPU_DEVICES_ADconverterControl, TAnyDevice.EMPTY_DEVICE, null);
        try
        {
            Ind = Ctrls.count();
            if (Ind > 0)
            {
                mpBinding.addDefine(getSymbol() + "CtrlNum", String.valueOf(Ind - 1));
                do
                {
                    --Ind;
                    MainCpu.defControlReg(mpBinding, getSymbol() + "Ctrl" + String.valueOf(Ind), Ctrls.get(Ind), TAnyDevice.TCPUDevices.d_ADconverterControl);
                }
                while(Ind > 0);
            }
        }
        finally
        {
            Ctrls.Destroy();
        }


        // Result registers exclude pin and pin signal devices. ResultNum is again the count minus
        // one, and each ResultN also gets a ResultNDev define holding the device name, filled from
        // index 0 upward.
        Ctrls = MainCpu.getChilds(getText(), TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
        try
        {
            Ind = Ctrls.count();
            if (Ind > 0)
            {
                mpBinding.addDefine(getSymbol() + "ResultNum", String.valueOf(Ind - 1));
                Ind = 0;
                do
                {
                    MainCpu.defControlReg(mpBinding, getSymbol() + "Result" + String.valueOf(Ind), Ctrls.get(Ind), TAnyDevice.TCPUDevices.d_ADconverter);
                    mpBinding.addDefine(getSymbol() + "Result" + String.valueOf(Ind) + "Dev", Ctrls.get(Ind));
                    ++Ind;
                }
                while(Ind < Ctrls.count());
            }
        }
        finally
        {
            Ctrls.Destroy();
        }

        ADChans = getChannels(false);
        if (ADChans != null)
        {
            try
            {
                // Unlike the register counts, ChannelNum is the full channel count. ChannelNumPins
                // counts only channels whose resource has the pin attribute; e.g. two channels,
                // one of them a pin, give ChannelNum 2 and ChannelNumPins 1.
                mpBinding.addDefine(getSymbol() + "ChannelNum", String.valueOf(ADChans.count()));
                PinNum = 0;
                for (Ind = ADChans.count(); Ind > 0; )
                {
                    --Ind;
                    mpBinding.addDefine(getSymbol() + "Channel" + String.valueOf(Ind), ADChans.get(Ind));
                    mpBinding.addDefine(getSymbol() + "Channel" + String.valueOf(Ind) + "Number", String.valueOf(ADChans.getIntVal(Ind) ));
                    if (MainCpu.getResAttr(ADChans.get(Ind)).contains( TAnyDevice.TCPUDevices.d_Pin ))
                    {
                        ++PinNum;
                    }
                } // for
                mpBinding.addDefine(getSymbol() + "ChannelNumPins", String.valueOf(PinNum));
            }
            finally
            {
                ADChans.Destroy();
            }
        }

    } // TA_D_Item.makeDefines

    /**
     * Returns null when there is no CPU or the selected name is not a CPU resource; otherwise it
     * returns the CPU's list, which makeDefines destroys after use.
     */
    public TStringList getChannels(boolean PinsOnly)
    {
        TStringList Result = null;

        Result = null;
        TCpu MainCpu = getTargetProcessor();
        if (MainCpu != null && MainCpu.existRes(getText()))
        {
            return MainCpu.getADpins(getText(), PinsOnly);
        }
        return Result;

    } // TA_D_Item.getChannels

} // TA_D_Item
