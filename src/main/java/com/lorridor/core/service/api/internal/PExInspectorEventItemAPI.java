/*
 * Exposes an event item's module name and its parameters' names, types and hints as three parallel
 * arrays, read through a cast to TEvntItem.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TMthdParam;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExInspectorEventItemAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorEventItemAPI extends PExInspectorItemAPI implements IPExInspectorEventItemAPI {


	public PExInspectorEventItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TInspItem itm) {
		super(scriptType, itm);
	}

	
	public String getEventModuleName() {
		return ((TEvntItem)item).getEventModule();
	}


	public String[] getParamNames() {
		// The array has one slot per parameter, so index i in names, types and hints refers to the
		// same parameter. A null parameter leaves null in its slot; for example, two parameters
		// with the second null give {"x", null}.
		String[] names = new String[((TEvntItem)item).getParamsCount()];
		for(int i=0; i<((TEvntItem)item).getParamsCount(); i++) {
			TMthdParam param = ((TEvntItem)item).getParam(i);
			if(param!=null)
				names[i] = param.getName();
		}
		return names;
	}

	
	public String[] getParamTypes() {
		String[] types = new String[((TEvntItem)item).getParamsCount()];
		for(int i=0; i<((TEvntItem)item).getParamsCount(); i++) {
			TMthdParam param = ((TEvntItem)item).getParam(i);
			if(param!=null)
				types[i] = param.getType();
		}
		return types;
	}


	public String[] getParamHints() {
		String[] hints = new String[((TEvntItem)item).getParamsCount()];
		for(int i=0; i<((TEvntItem)item).getParamsCount(); i++) {
			TMthdParam param = ((TEvntItem)item).getParam(i);
			if(param!=null)
				hints[i] = param.getHint();
		}
		return hints;
	}

}
