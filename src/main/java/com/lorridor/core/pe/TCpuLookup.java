/*
 * Holds package layout data: package type, width and height, the PcgLT, PcgLB, PcgRT and PcgRB
 * values, pin counts, pin sizes and spacing, pin 1 side and position, and the sign side and size.
 * _clone creates a new instance and fills it through _copy.
 */
package com.lorridor.core.pe;

public class TCpuLookup {
	/**
	 * The enum fields start at ptCLASSIC, orUP and ppEDGE, so a new lookup never holds a null
	 * enum; the numeric fields start at zero and ClockNumbering at false.
	 */
	public IOTypes.TPackageType		PcgType = IOTypes.TPackageType.ptCLASSIC;
	public float			PcgWidth;
	public float			PcgHeight;
	public float			PcgLT;
	public float			PcgLB;
	public float			PcgRT;
	public float			PcgRB;
	public int				NPinsHoriz;
	public int				NPinsVert;
	public float			PinLen;
	public float			PinWdth;
	public float			Pin2PinHoriz;
	public float			Pin2PinVert;
	public float			Pin2EdgeHoriz;
	public float			Pin2EdgeVert;
	public boolean			ClockNumbering;
	public IOTypes.TOrientation		Pin1_Side = IOTypes.TOrientation.orUP;
	public IOTypes.TPin1Position	Pin1_Pos = IOTypes.TPin1Position.ppEDGE;
	public IOTypes.TOrientation		Sign_Side = IOTypes.TOrientation.orUP;
	public float			Sign_Size;

	private void _init() {
	}

	public TCpuLookup() {
		_init();
	}

	/**
	 * Every field is a primitive or an enum constant, so plain assignment gives a fully
	 * independent copy.
	 */
	public void _copy(TCpuLookup _origin) {
		PcgType = _origin.PcgType;
		PcgWidth = _origin.PcgWidth;
		PcgHeight = _origin.PcgHeight;
		PcgLT = _origin.PcgLT;
		PcgLB = _origin.PcgLB;
		PcgRT = _origin.PcgRT;
		PcgRB = _origin.PcgRB;
		NPinsHoriz = _origin.NPinsHoriz;
		NPinsVert = _origin.NPinsVert;
		PinLen = _origin.PinLen;
		PinWdth = _origin.PinWdth;
		Pin2PinHoriz = _origin.Pin2PinHoriz;
		Pin2PinVert = _origin.Pin2PinVert;
		Pin2EdgeHoriz = _origin.Pin2EdgeHoriz;
		Pin2EdgeVert = _origin.Pin2EdgeVert;
		ClockNumbering = _origin.ClockNumbering;
		Pin1_Side = _origin.Pin1_Side;
		Pin1_Pos = _origin.Pin1_Pos;
		Sign_Side = _origin.Sign_Side;
		Sign_Size = _origin.Sign_Size;
	}

	public Object _clone() {
		TCpuLookup dest = new TCpuLookup();
		dest._copy(this);
		return dest;
	}

}
