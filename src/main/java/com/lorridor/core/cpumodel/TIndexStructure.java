package com.lorridor.core.cpumodel;

public class TIndexStructure 
{
    public int I;
    public int J;

    private void _init() {
    }

    public TIndexStructure()
    {   
        _init();
    }

    public void _copy(TIndexStructure _origin)
    {
        // Plain value copy, so the clone and the origin share no state.
        I = _origin.I;
        J = _origin.J;
    }

    public Object _clone()
    {
        TIndexStructure dest = new TIndexStructure();
        dest._copy(this);
        return dest;
    }
}
