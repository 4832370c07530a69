/*
 * Holds a direction, pull mode, ODE mode and output byte, defaulting to input, pull off, ODE off
 * and 0. _copy and _clone duplicate all four fields.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.components.Cmpnts;

public class TInitUnusedIOPinInfo  {
	public Cmpnts.TDirection Dir = Cmpnts.TDirection.dirINPUT;
	public Cmpnts.TPullMode Pull = Cmpnts.TPullMode.pullOFF;
	public Cmpnts.TODE_Mode ODE = Cmpnts.TODE_Mode.odeOFF;
	public byte OutputValue;
    
	private void _init() {

	}

	public TInitUnusedIOPinInfo(){
        _init();
    }
    
	public void _copy(TInitUnusedIOPinInfo _origin) {
		Dir = _origin.Dir;
		Pull = _origin.Pull;
		ODE = _origin.ODE;
		OutputValue = _origin.OutputValue;
	}

	public Object _clone() {
		TInitUnusedIOPinInfo dest = new TInitUnusedIOPinInfo();
		dest._copy(this);
		return dest;
	}
    
}
