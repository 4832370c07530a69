/*
 * Extends counter sharing to the timer modules. A counter that the inherited check reports as free
 * still counts as shared when it is the active name of TIM0, TIM1 or TIM2 and that timer's
 * TIMn_PACNT resource has an owner item.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMCHCS12_TIM extends TMCHCS12_PortPullECTADCPLL
{
    @Override
    public void _init()
    {
        if( _init_called )
            return;
        super._init();
    }

    public TMCHCS12_TIM(IComponentReference compRef, TPE_Sts PE_Sts )
    {
        super(compRef, PE_Sts );
        _init();
    }

    public TMCHCS12_TIM(final @NonNull IComponentReference cpuRef, final @NonNull TPE_Sts PE_Sts, int NoBean)
    {
        super(cpuRef, PE_Sts, NoBean);
        _init();
    }

    @Override
    public boolean isCounterShared(String Counter, TCompnt Bean)
    {
        boolean Result = false;
        int Ind = 0;
        int ik = 0;
        TInspItem tmpII = null;

        Result = super.isCounterShared(Counter, Bean);
        if( !Result )
        {
            // A TIM counter is shared when its pulse accumulator is in use
            for( Ind = 0; Ind <= 2; Ind++ )
            {
                // Only the timer whose active name equals Counter is checked, and a non-null owner
                // of its pulse-accumulator resource ends the search with true.
                if( Counter.contentEquals(getActiveFromDefault("TIM"+String.valueOf(Ind))))
                {
                    // getResOwnerItem returns its second result through the SYSTEM_PLONGINT
                    // wrapper, and that result is copied back into ik.
                    SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(ik);
                    tmpII = getResOwnerItem(getActiveFromDefault("TIM"+String.valueOf(Ind)+"_PACNT"), ikRef);
                    ik = ikRef.val;
                    if( tmpII != null ) return true;
                }
            }
            // Result is false here, because this branch runs only when the inherited check found
            // no sharing.
            return Result;

        }
        return Result;
    }
}
