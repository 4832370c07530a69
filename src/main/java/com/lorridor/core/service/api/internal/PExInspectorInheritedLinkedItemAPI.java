/*
 * Wraps an inherited or linked inspector item and lets scripts reach the component it points to.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorInheritedLinkedItemAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public class PExInspectorInheritedLinkedItemAPI extends PExInspectorItemAPI implements IPExInspectorInheritedLinkedItemAPI {

	public PExInspectorInheritedLinkedItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TInhrItem item) {
		super(scriptType, item);
	}

	public PExInspectorInheritedLinkedItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TInhrLinkItem item) {
		super(scriptType, item);
	}

	
	@Nullable 
	public IPExComponentAPI getComponent() {
		TCompnt component;
		// A TInhrItem gives its bean and a TInhrLinkItem gives its linked component; any other
		// item type, or a missing component, gives null.
		if (item instanceof TInhrItem)
			component = ((TInhrItem)item).getBean(); 
		else if (item instanceof TInhrLinkItem)
			component = ((TInhrLinkItem)item).getLinkedComponent();
		else
			return null;
		if(component==null)
			return null;
		// Builds a new, uncached wrapper instead of taking the one in APITable, so its read-only
		// flag follows this item's script type at construction.
		return new PExComponentAPI(scriptType, component); 
	}

}
