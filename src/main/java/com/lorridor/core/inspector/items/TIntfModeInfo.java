/*
 * Holds one interface option set: a mode, a scope, an implementing component and a three-state
 * required flag. The constructor sets the defaults (always-required mode, private scope, no
 * component, REQUIRED), and _clone builds a new instance and fills it with _copy.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.runtime.system.TObject;

public class TIntfModeInfo extends TObject  {

	// enum definition
	public enum OptionalValue {REQUIRED, NOT_REQUIRED, DISABLED}
	
	// options 
	ComponentItems.TMthdEvntIntfMode IntfMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
	ComponentItems.TMthdEvntScope IntfScope = ComponentItems.TMthdEvntScope.mePRIVATE;
	// implementor component
	TCompnt Bean;
	/**
	 * Only REQUIRED counts as required in isRequired; setRequired writes REQUIRED or NOT_REQUIRED,
	 * so it never produces DISABLED.
	 */
	OptionalValue optionalValue; //indicates whether required or not..
	
	public void _init() {
		
		if (_init_called) {
			return;
		}
		
		super._init();
	}

	public void _copy(TIntfModeInfo _origin) {
		// Bean is copied as a reference, so the clone and the origin share the same component.
		Bean = _origin.Bean;
		IntfMode = _origin.IntfMode;
		IntfScope = _origin.IntfScope;
		optionalValue = _origin.optionalValue;
	}
	
	public boolean isRequired() {
		return optionalValue == OptionalValue.REQUIRED;
	}

	public void setRequired(boolean value) {
		optionalValue = value ? OptionalValue.REQUIRED : OptionalValue.NOT_REQUIRED;
	}
	 
	public Object _clone() {
		TIntfModeInfo dest;
		 
		dest= new TIntfModeInfo();
		dest._copy(this);
		
		return dest;
	}
 
	TIntfModeInfo() {
		super();
		// _init runs before the assignments below, so those defaults are the values the object
		// ends up with.
		_init();
		
		Bean = null;
		IntfMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
		IntfScope = ComponentItems.TMthdEvntScope.mePRIVATE;
		optionalValue = OptionalValue.REQUIRED;
	}

}
