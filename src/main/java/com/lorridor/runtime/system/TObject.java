/*
 * Base for mapped Delphi objects. Create always throws, _init only sets _init_called, Destroy does
 * nothing, and ClassName returns the simple Java class name.
 */
package com.lorridor.runtime.system;

/**
 * Mocking implementation for a "TObject" base class.
 */
public class TObject {
	
	@Deprecated
	public static TObject Create() {
		throw new RuntimeException("THIS MAY NOT BE CALLED!!!");
	}
	
	protected boolean _init_called = false;
	public void _init() { _init_called = true; }
	
	public void Destroy() { }

	@Deprecated
	public String ClassName() {
		return (getClassName());
	}

	public String getClassName() {
		return getClass().getSimpleName();
	}
}
