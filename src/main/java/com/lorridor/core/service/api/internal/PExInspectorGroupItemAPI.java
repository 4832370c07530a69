/*
 * Wraps a group inspector item so scripts can walk its children.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExInspectorGroupItemAPI;
import com.lorridor.core.service.scriptapi.IPExListInspectorItemsAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorGroupItemAPI extends PExInspectorItemAPI implements IPExInspectorGroupItemAPI {
	
	
	public PExInspectorGroupItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TGrupPrev grp) {
		super(scriptType, grp);
	}
	
	/**
	 * Returns null when the group has no child list. Otherwise it makes a new list wrapper on each
	 * call with this wrapper's script type and, unlike the component's lists, no parent component
	 * set.
	 */
	public IPExListInspectorItemsAPI getChildren() {
		TInspList children = ((TGrupPrev)item).FChilds;
		if(children==null)
			return null;
		return new PExListInspectorItemsAPI(scriptType, children);
	}

}
