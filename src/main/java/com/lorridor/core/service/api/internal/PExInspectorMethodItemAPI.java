/*
 * Describes a method-type inspector item to scripts: its parameter names, types and hints, and its
 * return type and hint. It builds on the bool-item API and casts item to TMthdItem on each call.
 * The three parameter getters return arrays as long as getParamsCount.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdParam;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.scriptapi.IPExInspectorMethodItemAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorMethodItemAPI extends PExInspectorBoolItemAPI implements IPExInspectorMethodItemAPI {

	public PExInspectorMethodItemAPI(@NonNull TExecutingScriptType scriptType, @NonNull TInspItem itm) {
		super(scriptType, itm);

	}
	
	@Override
	public @NonNull String[] getParamNames() {
		// A null parameter at some index leaves that slot null, so callers must allow null
		// entries.
		String[] names = new String[((TMthdItem) item).getParamsCount()];
		for(int i=0; i<((TMthdItem) item).getParamsCount(); i++) {
			final TMthdParam param = ((TMthdItem) item).getParam(i);
			if(param!=null) {
				names[i]=param.getName();
			}
		}
		return names;
	}

	@Override
	public @NonNull String[] getParamTypes() {
		// Same layout as the names array: index i holds the type of parameter i.
		String[] types = new String[((TMthdItem) item).getParamsCount()];
		for(int i=0; i<((TMthdItem) item).getParamsCount(); i++) {
			final TMthdParam param = ((TMthdItem) item).getParam(i);
			if(param!=null) {
				types[i]=param.getType();
			}
		}
		return types;
	}

	@Override
	public @NonNull String[] getParamHints() {
		// Same layout again: index i holds the hint of parameter i, or null.
		String[] hints = new String[((TMthdItem) item).getParamsCount()];
		for(int i=0; i<((TMthdItem) item).getParamsCount(); i++) {
			final TMthdParam param = ((TMthdItem) item).getParam(i);
			if(param!=null) {
				hints[i]=param.getHint();
			}
		}
		return hints;
	}
	
	@Override
	public @NonNull String getReturnType() {
		return ((TMthdItem) item).getReturnType();
	}

	@Override
	public @NonNull String getReturnHint() {
		// A missing return hint is given back as an empty string, which keeps the NonNull
		// contract.
		String hint = ((TMthdItem) item).getReturnHint();
		if(hint != null) {
			return hint;
		} else {
			return "";
		}
	}

}
