package com.lorridor.runtime.system;

/**
 * Mocking implementation for the predefined Delphi "TRect" type.
 */
public class TRect {
	public int Left;
	public int Top;
	public int Right;
	public int Bottom;

	/**
	 * Copies all four edges in place; a null origin throws.
	 */
	public void _copy(TRect _origin) {
		Left = _origin.Left;
		Top = _origin.Top;
		Right = _origin.Right;
		Bottom = _origin.Bottom;
	}

	/**
	 * Returns a new separate TRect with the same edges; callers must cast the Object result.
	 */
	public Object _clone() {
		TRect dest = new TRect();
		dest._copy(this);
		return (dest);
	}
}
