/*
 * Checks the A/D resolution chosen in this item against what the target CPU offers for the
 * peripheral selected in FPeriphery. enabledResolutions turns the CPU's special register names
 * into a bitmask with one bit per TADresolution, in enum order. check() reads the selected index
 * FIndex and either tests its bit in that mask or, for the automatic choice, picks a resolution
 * from the mask. It then publishes the resolution's symbol value and an extra text ending in "
 * bits".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;

import java.util.Set;

public class TADrsItem extends TPrphCtrl
{
    @Override
    public void _init()
    {
        if(_init_called)
        {
            return;
        }

        super._init();

    } // TADrsItem._init

    public TADrsItem()  {

        _init();
    }

    public void _copy(TADrsItem _origin)
    {
        super._copy((TPrphCtrl) _origin);
    }

    public Object _clone()
    {
        TADrsItem dest = new TADrsItem();
        dest._copy(this);
        return dest;
    }

    public TADrsItem(TInspList List)
    {
        super(List);
        _init();
    }

    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue()
    {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    } // getUI_DisplayExtraText_DefaultValue

    /**
     * Bit i of the result is set when the peripheral's upper-case special register names contain
     * the register name listed for the i-th resolution; e.g. if only the registers of the second
     * and third resolutions are found, the result is 2 + 4 = 6.
     */
    public int enabledResolutions()
    {
        int Result = 0;
        Set<String> SpecRegs = null;
        int ADr_Mask = 0;

        // 62 has bits 1 through 5 set and bit 0 clear; it stays the result when there is no
        // periphery, no target CPU, or the CPU lacks the selected resource.
        Result = 62;         // enable all if no CPU defined

        TCpu MainCpu = getTargetProcessor();
        if (FPeriphery != null && MainCpu != null && MainCpu.existRes(FPeriphery.getSelPeripheral()))
        {
            Result = 0;
            SpecRegs = MainCpu.getSpecialRegisterNamesUpperCase(FPeriphery.getSelPeripheral());
            // A null register set leaves the result at 0, so no resolution is enabled.
            if (SpecRegs != null)
            {
                ADr_Mask = 1;
                for(Hw_Items.TADresolution ADr: Hw_Items.TADresolution.values())
                {
                    if (SpecRegs.contains(Hw_Items.AD_RESOLUTION_SPECIAL_REGISTERS_UPPERCASE[ADr.ordinal()]))
                    {
                        Result += ADr_Mask; // include this resolution
                    }
                    // Doubling keeps the mask on the bit of the current enum ordinal.
                    ADr_Mask *= 2;
                }
            }
            // Reported only in debug mode and only when the periphery has no error of its own, so
            // an already failing periphery gives no second message.
            if (PEDebug.isFSLdebug() && Result == 0 && !FPeriphery.get_Error())
            {
                FList.PE_Sts.ErrAdapter.addOwnerError(1312, MainCpu.getCompType(), "A/D has no defined resolution: " + FPeriphery.getText());
            }
        }
        return Result;

    } // TADrsItem.enabledResolutions

    @Override
    public void check()
    {
        int SelADR_Mask = 0;
        int Resols = 0;

        super.check();

        if (FIndex < 0)
        {
            setError("Unassigned A/D resolution");
            symbolValue = "";
        }
        else
        {
            Hw_Items.TADresolution SelADR = Hw_Items.TADresolution.values()[FIndex];
            // Same bit layout as enabledResolutions.
            SelADR_Mask = 1 << FIndex;
            Resols = enabledResolutions();
            // Every bit is scanned and the last resolution in enum order whose bit is enabled
            // wins; with an empty mask the choice stays at first().
            if (SelADR == Hw_Items.TADresolution.adresAUTO)
            {
                SelADR = Hw_Items.TADresolution.first();
                SelADR_Mask = 1;

                for(Hw_Items.TADresolution TestADR: Hw_Items.TADresolution.values())
                {
                    if ((SelADR_Mask & Resols) != 0)
                    {
                        SelADR = TestADR; // choose bigest avaliable resolution
                    }
                    SelADR_Mask *= 2;
                }
            }
            else if((SelADR_Mask & Resols) == 0)
            {
                setError("Selected resolution is not supported by A/D converter");
            }
            symbolValue = Hw_Items.AD_RESOLUTION_2_SYMB_VALUE[SelADR.ordinal()];

            setExtraTextOK(symbolValue + " bits");
        }

    } // TADrsItem.check

} // TADrsItem
