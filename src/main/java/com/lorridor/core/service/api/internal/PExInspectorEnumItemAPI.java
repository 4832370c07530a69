/*
 * Gives scripts access to an enumerated inspector item's selected index, its item count, and its
 * per-index errors and warnings. Each setter first checks the inherited read-only access. When
 * that applies, it reports an internal error for the item through JavaScriptOutput and returns
 * without changing anything.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.macrolanguage.JavaScriptOutput;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.scriptapi.IPExInspectorEnumItemAPI;
import com.lorridor.utils.NonNull;

public class PExInspectorEnumItemAPI extends PExInspectorItemAPI implements IPExInspectorEnumItemAPI {
	
	public PExInspectorEnumItemAPI(@NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TEnumItem itm) {
		super(scriptType, itm);
	}

	public int getIndex() {
		return ((TEnumItem)item).getIndex();
	}

	public void setIndex(int index) {
		if(hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item,  item.getItemNameSymbol()+": not possible to set index from this type of script. Properties can be modified from CHG scripts only."); //$NON-NLS-1$
			return;
		}
		((TEnumItem)item).setIndex(index);
	}

	/**
	 * Only this setter casts to TEnumBoolItem_Pred, so it needs the wrapped item to be of that
	 * kind.
	 */
	public void setIndexError(int index, @NonNull String error) {
		if(hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item,  item.getItemNameSymbol()+": not possible to set index error from this type of script. Properties can be modified from CHG scripts only."); //$NON-NLS-1$
			return;
		}
		((TEnumBoolItem_Pred)item).setIndexError(index, error);		
	}

	public void setIndexWarning(int index, @NonNull String warning) {
		if(hasReadOnlyAccess()) {
			JavaScriptOutput.addInternalErrorItem(item,  item.getItemNameSymbol()+": not possible to set index warning from this type of script. Properties can be modified from CHG scripts only."); //$NON-NLS-1$
			return;
		}
		((TEnumItem)item).setIndexWarning(index, warning);
	}
	
	public int getItemsCount() {
		return ((TEnumItem)item).getItemsCount();
	}
}
