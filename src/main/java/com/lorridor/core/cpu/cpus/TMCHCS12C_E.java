/*
 * Narrows the timing variants from the inherited calculation when the requested classes include
 * the AD converter prescaler. Only prescaler values whose resulting clock lies between 50000 and
 * 200000 are kept, and other requests pass through unchanged. The _init method and the
 * constructors follow the same guarded pattern used by the subclasses.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import java.util.Set;

public class TMCHCS12C_E extends TMCHCS12_TIM
{
    @Override
    public void _init()
    {
        if( _init_called )
            return;
        super._init();
    }

    public TMCHCS12C_E(IComponentReference compRef, TPE_Sts PE_Sts )
    {
        super(compRef, PE_Sts );
        _init();
    }

    public TMCHCS12C_E(final @NonNull IComponentReference cpuRef, final @NonNull TPE_Sts PE_Sts, int NoBean)
    {
        super(cpuRef,PE_Sts,NoBean);
        _init();
    }

    @Override
    public TPBoundariesArray get_TimingVariants(TInspItem Itm, String ResName, long MinCount,
            long MaxCount, Set<TAnyDevice.TCPUDevices> Cls, int Presc, StringBuffer ErrorStr)
    {
        TPBoundariesArray Result = null;
        int Ind = 0;
        int Ind2 = 0;
        int BoundI = 0;
        double TmpT = 0.0;

        Result = super.get_TimingVariants(Itm, ResName, MinCount, MaxCount, Cls, Presc, ErrorStr);

        if( Result != null )
          if( Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler) )
          {
              // Entries are indexed 1..NumOfValues and walked from last to first, so shifting
              // later entries down on a removal never skips one still to check. Ind and BoundI
              // stay equal throughout.
              Ind = Result.NumOfValues;
              BoundI = Result.NumOfValues;
              // Drop prescaler values whose resulting AD clock lies outside 50 kHz..200 kHz
              for( ; Ind > 0; Ind-- )
              {
                  // Each entry must hold a single value, with From equal to Till.
                  DelphiSystem.Assert(Result.Values.a[BoundI].From == Result.Values.a[BoundI].Till,
                           "TMCHCS12C_E.get_TimingVariants: From <> Till");
                  // A zero value yields 0, which is below the range, so that entry is removed.
                  if( Math.abs(Result.Values.a[BoundI].From) < 1e-09 )
                      TmpT = 0;
                  else
                  {
                      // For example, internal clock 8 with value 80 gives 100000, which is kept,
                      // while value 20 gives 400000, which is dropped.
                      TmpT = (this.getInternalClock()/Result.Values.a[BoundI].From) * 1e6;
                  }
                  if( TmpT > 200000.0 || TmpT < 50000.0 )
                  {
                      // A removal shrinks the count first, then copies each following entry one
                      // slot down over the removed one.
                      Result.NumOfValues--;
                      for(Ind2 = Ind; Ind2 <= Result.NumOfValues; Ind2++)
                      {
                          Result.Values.a[Ind2]._copy(Result.Values.a[Ind2 + 1]);
                      }
                  }
                  BoundI--;
              }
              return Result;
          }
        return Result;
    }
}
