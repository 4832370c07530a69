/*
 * One node of a singly linked chain held through nxt. It carries an accuracy and a prescaler, each
 * with an active flag, a low/opt/hi value triple, a min/max count range that starts at 1 and 1,
 * and a satisfied flag. _copy copies the nxt link itself, so a copy shares the rest of the chain.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TTimingElement extends TObject //one element  in timer clock tree
{
	public boolean accActive;
	public double Accuracy;
	public boolean presActive;
	public double pres; 
	public double low;
	public double opt;
	public double hi;
	public long min;
	public long max;
	public boolean IsSatisfied;
	public int nxtCtr;
	public TTimingElement nxt;
	
	@Override
	public void _init()
	{
		if(_init_called) return; super._init();
		
	}
	
	public void _copy(TTimingElement _origin)
	{
		accActive = _origin.accActive;
        Accuracy = _origin.Accuracy;
        presActive = _origin.presActive;
        pres = _origin.pres;
        low = _origin.low;
        opt = _origin.opt;
        hi = _origin.hi;
        min = _origin.min;
        max = _origin.max;
        IsSatisfied = _origin.IsSatisfied;
        nxtCtr = _origin.nxtCtr;
        nxt = _origin.nxt;
	}
	
	public Object _clone()
	{
		TTimingElement dest = new TTimingElement();
		dest._copy(this);
		return dest;
	}
	
	public TTimingElement()
	{
		
		_init();
	    accActive=false;
	    Accuracy=0;
	    presActive=false;
	    pres=0;
	    low=0;opt=0;hi=0;
	    min=1;max=1;
	    IsSatisfied=false;nxtCtr=0;
	    nxt=null;
	}
	
	@Override
	public void Destroy()
	{
		 // Each node destroys its successor before itself, so the recursion depth grows with the
		 // length of the chain.
		 if(nxt!=null) nxt.Destroy(); //go recurrently
		 super.Destroy();
	}
}
