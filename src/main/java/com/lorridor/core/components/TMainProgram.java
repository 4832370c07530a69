package com.lorridor.core.components;

import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.utils.NonNull;

/**
 * The main module's name and enabled state come from the project, not from its own fields.
 */
public class TMainProgram extends TMainEventProgram {
	
	public String getGenProgName(){ 
		// The generated name is the project name, which may differ from the main module name
		// returned by getNodeName.
		return peSts.GenProjectName.toString();
	}

	/*
	 * The main program is always enabled, whatever value is given.
	 */
	//lint -esym(1511, TMainProgram.setProgEnabled)
	// overrides 'TProgram.setProgEnabled' which is non-virtual
	public void setProgEnabled(boolean Value) {
		// The argument is ignored so the main program can never be disabled.
		super.setProgEnabled(true);
	}	

	//lint -esym(1511, TMainProgram.getGenerated)
	// overrides 'TProgram.getGenerated' which is non-virtual
	public boolean getGenerated(){
		// Generated if the project has a last generated CPU
		if (peSts.Project.getLastGeneratedCpu() != null) { 
			return true;
		} else {
			return false;
		}			
	}	

	//lint -esym(1511, TMainProgram.getNodeName)
	// overrides 'TProgram.getNodeName' which is non-virtual
	public String getNodeName(){ 
		// The node name always follows the project, which is why setNodeName ignores its argument.
		return peSts.projectMainModuleName;
	}

	//lint -esym(1511, TMainProgram.setNodeName)
	// overrides 'TProgram.setNodeName' which is non-virtual
	public void setNodeName(String newName){ 
		// Name always equals to project name
	}	

	//lint -esym(1511, TMainProgram.getHint)
	// overrides 'TProgram.getHint' which is non-virtual
	public String getHint(){ 
		// Show the file if the code extension is set and the project is named.
		if (Config.getDestExt(peSts, PEtypes.TExtType.extCODE).length() != 0 && !peSts.projectMainModuleName.equalsIgnoreCase("Untitled")) {
			// The full path uses the absolute event directory, e.g. "Untitled" projects get only
			// the base hint.
			return super.getHint() + ": " + peSts.DestEvntDirectory + peSts.projectMainModuleName + "." + Config.getDestExt(peSts, PEtypes.TExtType.extCODE);
		} else {
			return super.getHint();
		}
	}

	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TMainProgram _origin) {
		super._copy(_origin);
	}	
		
public TMainProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
	super(ProgType, PE_Sts);
	_init();
}

}
