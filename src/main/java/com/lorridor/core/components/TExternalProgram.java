/*
 * Generated program that is kept as an external file, so its displayed name and hint add the file
 * extension of its extension type; init and copy just defer to the base class.
 */
package com.lorridor.core.components;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.utils.NonNull;

public class TExternalProgram extends TGeneratedProgram {
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TExternalProgram _origin) {
		super._copy(_origin);
	}	
		
public TExternalProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
	super(ProgType, PE_Sts);
	_init();
}


//lint -esym(1511, TExternalProgram.getNodeNameWithType)
// overrides 'TGeneratedProgram.getNodeNameWithType' which is non-virtual
public String getNodeNameWithType() {
	return getNodeName() + getProgNameExt(getExtType());
}

//lint -esym(1511, TExternalProgram.getHint)
public String getHint() {		
	// The hint begins with the full file path, built from the generated-program directory, the
	// node name and the extension, then a carriage return and the inherited hint.
	return "File: " + FDir_GenProg + getNodeName() + getProgNameExt(getExtType()) + ".\r" + super.getHint();
}	

}
