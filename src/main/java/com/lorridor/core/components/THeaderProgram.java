/*
 * User program made into a header: the constructor runs the inherited setup first, then puts the
 * text "header" in place of the program type and sets the extension type to the header kind.
 */
package com.lorridor.core.components;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.utils.NonNull;

public class THeaderProgram extends TUserProgram {
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(THeaderProgram _origin) {
		super._copy(_origin);
	}	
		
public THeaderProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
	super(ProgType, PE_Sts);
	_init();
	// Replace the program type set by the ancestor.
	FProgType.setLength(0);
	FProgType.append("header");
	FExt		= PEtypes.TExtType.extHEADER;
}

}
