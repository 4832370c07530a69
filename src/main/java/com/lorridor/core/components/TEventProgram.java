package com.lorridor.core.components;

import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

/**
 * An event program node whose name is the event module name, held in FEventModule in place of the
 * inherited node name. The node counts as enabled only if its generated code file,
 * DestEvntDirectory + name + "." + code extension, exists in the project. The hint shows that
 * path. The node can be deleted from the project only while getEnabled is false.
 */
public class TEventProgram extends TMainEventProgram {
	public StringBuffer FEventModule;
	
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		FEventModule = new StringBuffer();
	}
	
	public void _copy(final TEventProgram _origin) {
		super._copy(_origin);
		// The buffer's contents are replaced in place; the buffer itself is allocated in _init.
		FEventModule.setLength(0); FEventModule.append(_origin.FEventModule);
	} 
	
	public TEventProgram(String ProgType,final @NonNull TPE_Sts PE_Sts) {
		super(ProgType,PE_Sts);
		_init();
	}
	
	@Override
	public boolean getEnabled() {
		// Both the inherited enabled state and the generated code file must be present. Removing
		// the file disables the node.
		if (super.getEnabled() && Idea2Text.prjFileExists(peSts,peSts.DestEvntDirectory+getNodeName()+"."+Config.getDestExt(peSts,PEtypes.TExtType.extCODE))) return true; else return false;
	}
	
	@Override
	public String getHint() {
		StringBuffer Result = new StringBuffer();
		final String ext = Config.getDestExt(peSts,PEtypes.TExtType.extCODE);
		if (ext.length()!=0) {
			Result.setLength(0); Result.append(super.getHint());
			// A trailing period is removed (Delete is 1-based, so position length is the last
			// character) before the path is appended. For example, "Event program." becomes "Event
			// program: " followed by the code file path.
			if (Result.length()!=0) if (Result.charAt(Result.length()-1)=='.') {
				SYSTEM.Delete(Result,Result.length(),1);
			}
			Result.append(": ");
			Result.append(peSts.DestEvntDirectory);
			Result.append(getNodeName());
			Result.append('.');
			Result.append(Config.getDestExt(peSts,PEtypes.TExtType.extCODE));
		} else {
			// With no code extension configured, the inherited hint is returned unchanged.
			Result.setLength(0); Result.append(super.getHint());
		}
		return Result.toString();
	}
	
	@Override
	public String getNodeName() {
		return FEventModule.toString();
	}
	
	@Override
	public void setNodeName(final String NewName) {
		FEventModule.setLength(0);
		FEventModule.append(NewName);
	}
	
	@Override
	public boolean loadState(final TAbstractStorage strg,final int options) {
		boolean Result = super.loadState(strg,options);
		// If "EventModule" is missing, the current name is kept.
		final String eventModule = strg.loadString("EventModule",FEventModule.toString());
		FEventModule.setLength(0);
		FEventModule.append(eventModule);
		return Result;
	}	
	
	@Override
	public boolean saveState(TAbstractStorage Strg) {
		
		boolean Result = super.saveState(Strg);
		Strg.saveString("EventModule",FEventModule.toString());
		return Result;
	}
	
	@Override
	public boolean canDeleteFromPrj() {
		// An enabled event program has an existing generated file, so it can only be deleted once
		// disabled or once that file is gone.
		return !getEnabled();
	}
}
