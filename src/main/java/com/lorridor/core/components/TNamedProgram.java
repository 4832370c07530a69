package com.lorridor.core.components;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

/**
 * Program whose name lives in the "ProgName" inspector item rather than in a field.
 */
public class TNamedProgram extends TProgram {

	//lint -esym(1511, TNamedProgram.getNodeName)
	// overrides 'TProgram.getNodeName' which is non-virtual
	public String getNodeName() {
		if (FPropList != null) {
			TInspItem Itm;
			Itm = FPropList.findBySymbol("ProgName");
			// same as 'if (Itm != nil) then'
			//lint -e{774}
			if (Itm != null)
				return ((TStrgPrev) Itm).getText(); 
		} 
		// Without a property list or the item, the name is empty and setNodeName does nothing.
		return "";
	}

	//lint -esym(1511, TNamedProgram.setNodeName)
	// overrides 'TProgram.setNodeName' which is non-virtual
	public void setNodeName(String NewName) {
		if (FPropList != null) {
		    TInspItem Itm;
		    Itm = FPropList.findBySymbol("ProgName");
		    // same as 'if (Itm != nil) then'
		    //lint -e{774}
		    if (Itm != null)
		        ((TStrgPrev) Itm).setText(NewName);
		}
	}
	
	
	//lint -esym(1511, TNamedProgram._setNodeName)
	// overrides 'TProgram._setNodeName' which is non-virtual
	public void _setNodeName(String NewName) {
		String OldName = getNodeName();
		// Check if there was real change
		if (OldName.contentEquals(NewName)) {
			return;
		}
		// Case-only changes skip the PE rename; a failed rename of an enabled program aborts
		// before the project is told.
		if (!SysUtils.UpperCase(OldName).contentEquals(SysUtils.UpperCase(NewName))
				// The name is changed in PE only when more than the case differs
				// and the program is enabled
				&& getProgEnabled()
				&& !Names.changeCompName(peSts, OldName, NewName)) {
			return;
		}
		// Empty names and a missing project are ignored
		if (NewName.length() == 0 || (peSts.Project== null)) {
			return;
		}
		// Notify project about change symbolic name of this component
		peSts.Project.compNameChanged(this, OldName, NewName);
	}
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TNamedProgram _origin) {
		super._copy(_origin);
	}	
		
public TNamedProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
	super(ProgType, PE_Sts);
	_init();
}

}
