/*
 * Chooses the port-pull lookup tables by family and pin count, and makes sure they are searched
 * when the CPU model is initialized. initCPUmodel runs the inherited setup and then
 * searchPeripheralIndex, which first runs the inherited search before filling
 * FPortPullSameDevIndex and FPortPullEIntDevIndex.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

public class TMCHCS12D_256 extends TMCHCS12_with_ECT
{
    @Override
    public void _init()
    {
        if( _init_called )
            return;
        super._init();
    }

    public TMCHCS12D_256(IComponentReference compRef, TPE_Sts PE_Sts )
    {
        super(compRef, PE_Sts );
        _init();
    }

    public TMCHCS12D_256(final @NonNull IComponentReference cpuRef, final @NonNull TPE_Sts PE_Sts, int NoBean)
    {
        super(cpuRef,PE_Sts,NoBean);
        _init();
    }

    @Override
    public void initCPUmodel()
    {
        super.initCPUmodel();
        // Called after the inherited setup so the index arrays are filled once the model exists.
        searchPeripheralIndex();
    }

    @Override
    public void searchPeripheralIndex()
    {
        super.searchPeripheralIndex();
        if( "HCS12X".contentEquals(getFamily()))
        {
            DelphiSystem.Assert(false, "mhcs12_pred.TMCHCS12D_256.searchPeripheralIndex: false");
            searchIndexArray(mhcs12_pred.HCS12X_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 6, false);
            searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, false);

        } else
        if( getPins() <= 80)
        {
            searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 3, true);
            searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 2, true);
        } else
        {
            searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 4, true);
            searchIndexArray(mhcs12_pred.HCS12_PORT_PULL_EINT_NAMES, FPortPullEIntDevIndex, 3, true);
        }
    }
}
