/*
 * Exposes a list inspector item to scripts and adds a child count to the group-item API.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.macrolanguage.JavaScriptOutput;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.scriptapi.IPExInspectorListItemAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorListItemAPI extends PExInspectorGroupItemAPI implements IPExInspectorListItemAPI {

	public PExInspectorListItemAPI(@NonNull TExecutingScriptType scriptType, @NonNull TListItem itm) {
		super(scriptType, itm);

	}
	
	public int getItemsCount() {
		
		// The constructor only accepts a TListItem, but item is a protected field that could be
		// reassigned, so the type is checked again here.
		if (item instanceof TListItem) {
			return ((TListItem)item).FChilds.getCount();
		} else {
			JavaScriptOutput.addInternalErrorItem(item, item.getItemNameSymbol() +" is not a list property." );
			// -1 marks "not a list" after the error has been logged.
			return -1;
		}
	}

	
}
