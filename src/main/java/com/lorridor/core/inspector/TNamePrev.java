/*
 * Subclass of TStrgPrev that adds only guarded initialization, copying and cloning.
 */
package com.lorridor.core.inspector;

public class TNamePrev extends TStrgPrev  {

	@Override
	public void _init() {
		if (_init_called) 
			return;
		super._init();
	}
	
	public TNamePrev() {
		_init();
	}
	
	public void _copy(TNamePrev _origin) {
		super._copy(_origin);
	}
	
	/**
	 * Creates a fresh instance and copies this one's state into it.
	 */
	@Override
	public Object _clone() {
		TNamePrev dest = new TNamePrev();
		dest._copy(this);
		return dest;
	}
		
	public TNamePrev(TInspList List) {
		super(List);
										
		_init();
	}		

}
