/*
 * Presents a TInspList to scripts as an indexed collection. Each item API is built through
 * APITable for the stored script type. A parent component set here is passed on to every item
 * fetched, so write checks use that component.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.core.service.scriptapi.IPExListInspectorItemsAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public class PExListInspectorItemsAPI implements IPExListInspectorItemsAPI {

	@NonNull private TInspList list;
	@NonNull private TExecutingScriptType scriptType;
	@Nullable
	protected PExComponentAPI parentComponent;
    

	public PExListInspectorItemsAPI(@NonNull TExecutingScriptType scriptType, @NonNull TInspList list) {
		assert list != null;
		this.list = list;
		this.scriptType = scriptType;
	}

	public int count() {
		return list.getCount();
	}

	/**
	 * Returns null when the list has no item at the index.
	 */
	public IPExInspectorItemAPI getItem(int index) {
		TInspItem itm = list.getItem(index);
		if (itm == null)
			return null;
		
		IPExInspectorItemAPI itemAPI = APITable.getItemAPI(scriptType, itm);
		// The parent is set on every item fetched, so hasReadOnlyAccess uses this parent rather
		// than building a new one from the item's owner.
		PExComponentAPI parentAPI = getParentComponent();
		if ((itemAPI != null) && (parentAPI != null)) 
			((PExInspectorItemAPI)itemAPI).setParentComponent(parentAPI);
		
		return itemAPI;	
	}

	public @Nullable PExComponentAPI getParentComponent() {	
		return parentComponent;
	}	
	
	public void setParentComponent ( @NonNull PExComponentAPI parent ) {
		parentComponent = parent;
	}
}
