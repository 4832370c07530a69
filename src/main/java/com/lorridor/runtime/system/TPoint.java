package com.lorridor.runtime.system;

/**
 * Mocking implementation for the predefined Delphi "TPoint" type.
 */
public class TPoint {
	public int X;
	public int Y;

	/**
	 * Copies the fields in place, so the two points stay separate objects; a null origin throws.
	 */
	public void _copy(TPoint _origin) {
		X = _origin.X;
		Y = _origin.Y;
	}

	/**
	 * Returns Object, so callers must cast the result to TPoint.
	 */
	public Object _clone() {
		TPoint dest = new TPoint();
		dest._copy(this);
		return (dest);
	}
}
