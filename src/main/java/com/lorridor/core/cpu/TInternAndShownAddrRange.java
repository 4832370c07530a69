/*
 * Pairs an internal address range with a shown address range, all four bounds being BigInteger and
 * starting at zero. Since BigInteger is immutable, sharing the references in _copy leaves the
 * original and the copy independent.
 */
package com.lorridor.core.cpu;

import com.lorridor.runtime.system.TObject;

import java.math.BigInteger;

public class TInternAndShownAddrRange  extends TObject 
{
    public BigInteger InternAddrBeg = BigInteger.ZERO,InternAddrEnd = BigInteger.ZERO;
    public BigInteger ShowAddrBeg = BigInteger.ZERO, ShowAddrEnd = BigInteger.ZERO;
    
	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}

	public void _copy(TInternAndShownAddrRange _origin) {
		InternAddrBeg = _origin.InternAddrBeg;InternAddrEnd = _origin.InternAddrEnd;
		ShowAddrBeg = _origin.ShowAddrBeg;ShowAddrEnd = _origin.ShowAddrEnd;
	}

	public Object _clone() {
		TInternAndShownAddrRange dest = new TInternAndShownAddrRange();
		dest._copy(this);
		return dest;
	}
    
    public TInternAndShownAddrRange() {
  		super();
  		_init();
	}
    
	@Override
    public String toString() {
        // Only the internal range is printed, in lowercase hex without padding: begin 4096 and end
        // 8191 give "MemBlock- :0x1000-0x1fff".
        String Result = "MemBlock- :0x" + InternAddrBeg.toString(16) + "-0x" + InternAddrEnd.toString(16);
        return Result;
    }
    
};
