/*
 * Pairs a device name buffer with a TAnyDevice.TCPUDevices value. _copy overwrites the contents of
 * this object's own name buffer rather than sharing the source buffer, while dev is assigned
 * directly.
 */
package com.lorridor.core.cpumodel;

public class TTextDevice
{

    public StringBuffer  dname;
    public TAnyDevice.TCPUDevices dev;
    
    private void _init()
    {
        dname = new StringBuffer();
    }
    
    public TTextDevice()
    {
        _init();
    }
    
    public void _copy(TTextDevice _origin)
    {
    	dname.setLength(0); dname.append(_origin.dname);
    	dev = _origin.dev;
    }

    public Object _clone()
    {
        TTextDevice dest = new TTextDevice();
        dest._copy(this);
        return dest;
    }

} /* end of class */
