/*
 * Groups per-speed-mode boundary variants and clock values with one intersection result. Both
 * arrays hold one slot for each indexed speed mode.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;

public class TInterSectBndsInfo
{
    TPBoundariesArray[] Vrnts;
    double[] Clk;
    TPBoundariesArray InterSection;

    private void _init() {
        // Sizes both arrays by the count of indexed speed modes, so they must be indexed by that
        // mode index. InterSection stays null until it is assigned.
        Vrnts = new TPBoundariesArray[Types.TSpeedMode.numIndexedSpeedModes()];
        Clk = new double[Types.TSpeedMode.numIndexedSpeedModes()];
    }

    public TInterSectBndsInfo()
    {
        _init();
    }

    public void _copy(TInterSectBndsInfo _origin)
    {
        // Copies references, so the TPBoundariesArray elements and InterSection are shared with
        // the origin; the Clk doubles are copied by value.
        System.arraycopy(_origin.Vrnts, 0, Vrnts, 0, Types.TSpeedMode.numIndexedSpeedModes());
        System.arraycopy(_origin.Clk, 0, Clk, 0, Types.TSpeedMode.numIndexedSpeedModes());
        InterSection = _origin.InterSection;
    }

    public Object _clone()
    {
        TInterSectBndsInfo dest = new TInterSectBndsInfo();
        dest._copy(this);
        return dest;
    }
}
