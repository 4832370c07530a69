/*
 * Holds required and forbidden address-type values, two range names, a delta address and a page
 * start and end address. _clone builds a fresh instance and fills it through _copy.
 */
package com.lorridor.core.pe;

import java.math.BigInteger;

public class TAddrChangeDef {
	public int					AddrTypesRequired;
	public int					AddrTypesForbidden;
	public StringBuffer			Range1Name = null;
	public StringBuffer			Range2Name = null;
	public BigInteger			DeltaAddress = BigInteger.ZERO;
	public BigInteger			PageStartAddr = BigInteger.ZERO;
	public BigInteger			PageEndAddr = BigInteger.ZERO;

	private void _init() {
		Range1Name = new StringBuffer();
		Range2Name = new StringBuffer();
	}

	public TAddrChangeDef() {
		_init();
	}

	/**
	 * The name buffers are refilled by content, so the copy keeps its own StringBuffers; the
	 * BigInteger fields can be shared because BigInteger is immutable.
	 */
	public void _copy(TAddrChangeDef _origin) {
		AddrTypesRequired = _origin.AddrTypesRequired;
		AddrTypesForbidden = _origin.AddrTypesForbidden;
		Range1Name.setLength(0);
		Range1Name.append(_origin.Range1Name);
		Range2Name.setLength(0);
		Range2Name.append(_origin.Range2Name);
		DeltaAddress = _origin.DeltaAddress;
		PageStartAddr = _origin.PageStartAddr;
		PageEndAddr = _origin.PageEndAddr;
	}

	public Object _clone() {
		TAddrChangeDef dest = new TAddrChangeDef();
		dest._copy(this);
		return dest;
	}

}
