/*
 * A small record of a component name, an icon number and a class name, with copy and clone
 * helpers.
 */
package com.lorridor.core.components;

public class TCompIdInfo {
	String CompName;
	int Icon;
	String ClsName;
	
	/**
	 * Both strings start empty rather than null, while Icon keeps Java's default of 0.
	 */
	private void _init() {
		CompName = ""; ClsName = "";
	}
	public TCompIdInfo() { _init(); } //public constructor in class
	
	public void _copy(final TCompIdInfo _origin) {
		CompName = _origin.CompName;
		Icon = _origin.Icon;
		ClsName = _origin.ClsName;
	} 
	
	public Object _clone() {
		com.lorridor.core.components.TCompIdInfo dest = new com.lorridor.core.components.TCompIdInfo();
		dest._copy(this);
		return dest;
	}
	
}
