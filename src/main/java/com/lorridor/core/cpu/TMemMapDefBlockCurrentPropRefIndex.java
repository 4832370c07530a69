/*
 * Carries the suffix, as text and as an int, that is appended to a property symbol, along with a
 * flag for whether such a property was found.
 */
package com.lorridor.core.cpu;

import com.lorridor.runtime.system.TObject;

public class TMemMapDefBlockCurrentPropRefIndex  extends TObject 
{
    public StringBuffer SuffixIndexStr;
    public int SuffixIndexInt;
    public boolean PropertyExists;

    
    @Override
    public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
    	// The buffer is created here because _copy clears and refills it rather than replacing it.
    	SuffixIndexStr = new StringBuffer();	
    }

    
    public void _copy(TMemMapDefBlockCurrentPropRefIndex _origin) {
    	SuffixIndexStr.setLength(0);SuffixIndexStr.append(_origin.SuffixIndexStr);
    	SuffixIndexInt = _origin.SuffixIndexInt;PropertyExists = _origin.PropertyExists;
    }
    
	public Object _clone() {
		TMemMapDefBlockCurrentPropRefIndex dest = new TMemMapDefBlockCurrentPropRefIndex();
		dest._copy(this);
		return dest;
	}

    
    public TMemMapDefBlockCurrentPropRefIndex() {
    	super();
        _init();
    }
        

};
