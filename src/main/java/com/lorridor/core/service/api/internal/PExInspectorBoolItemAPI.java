/*
 * Adds a boolean read to the inspector item wrapper. getBool casts the item to TBoolItem, so the
 * wrapper must wrap one, or the call throws ClassCastException.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExInspectorBoolItemAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorBoolItemAPI extends PExInspectorItemAPI implements IPExInspectorBoolItemAPI {

	public PExInspectorBoolItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TInspItem item) {
		super(scriptType, item);
	}
	
	@Override
	public boolean getBool() {
		return ((TBoolItem)item).getValue();
	}
	

}
