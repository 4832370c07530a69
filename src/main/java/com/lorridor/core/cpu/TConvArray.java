/*
 * Wraps a resizable String array in which null stands for length zero. len maps null to 0, setLen
 * creates, resizes or drops the array, and _copy sizes this array to the origin's length before
 * copying its elements.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TConvArray extends TObject {

	public String[] a;
	
	@Override
	public void _init() {
	    if (_init_called) return;

	    super._init();
        a = null;
	}
	
	 public void _copy(TConvArray _origin) {
	        setLen( _origin.len());
	        if (_origin.len() > 0) {
	            // Skipped for an empty origin, whose array is null.
	            System.arraycopy(_origin.a, 0, a, 0, _origin.len());
	        }
	    }

	 public Object _clone() {
	        TConvArray dest = new TConvArray();
	        dest._copy(this);
	        return dest;
	    }
	 
    public TConvArray() {
		super();
        _init();
        
        a = null;
	}
	
	@Override
	public void Destroy() {
        a = null;
	}
	
    public void setLen(int newLen) {
        // A length of zero always drops the array instead of keeping an empty one.
        if (newLen == 0) {
            a = null;
            return;
        }

        if (a == null) {
            // A new array has every slot filled with an empty string. An existing array is resized
            // by Utils_Array instead.
            a = new String[newLen] ;
            for(int i= 0; i<newLen;i++) {
            	a[i] = "";
            }
            return;
        }
        a = Utils_Array.resizeArray(a, newLen);

    }
    
    public int len() {
        if (a == null)
            return 0;
        return a.length;
    }

}
