package com.lorridor.core.inspector;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.utils.Nullable;

/** Type specification */
public abstract class TTypeSpec extends TPersistent {
	public String fromFileName; ///< The original file name
	String prefixedTypeName = null;
	
	public @Nullable String getPrefixedTypeName() { return prefixedTypeName ; }
	@Override
	public void _init(){
		if (_init_called) return;
		super._init();
		fromFileName = "";
	}
	public TTypeSpec(){ super(); _init(); }
	public void _copy(TTypeSpec _origin){
		// Only the file name is copied; prefixedTypeName is not.
		fromFileName = _origin.fromFileName;
	}
	public String getDelphiClassName() {
		return ClassRegistration.findDelphiClass(this).toString();
	}
	
	/**
	 * Checks the type specification for the given item
	 * @return <b>true</b> - if the specification matches
	 */
	public boolean check(TInspItem Item){
		// The base type accepts every item; subclasses that restrict items override this.
		return true;
	}
	
	public void loadSpec(TAbstractStorage Strg,String TypePath){
	}
	
	public void saveSpec(TAbstractStorage Strg){
	}
}
