/*
 * Holds the working state of an automatic bean test: the inspector items found settable and not
 * settable, the item values that caused problems, and the loading progress flags. _copy and _clone
 * duplicate this state.
 */
package com.lorridor.core.components;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.HashSet;
import java.util.Set;

public class TAutoConAutoTestInfo {
	public Set<TInspItem> itemsPossibleToSet;
	public Set<TInspItem> itemsNotPossibleToSet;
	public TStringList ProblematicItemValues;
	public TAbstractStorage FirstBeanSettings;
	public int ProblematicSettingsLoaded_From;	
	public boolean FirstSettingsLoaded;
	public boolean SecondItemsPass;
	
	/**
	 * Both item sets are rebuilt as new HashSets, so adding to or removing from the copy's sets
	 * leaves the origin unchanged. The string list and storage are assigned by reference and stay
	 * shared with the origin. Both origin sets must be non-null, because HashSet.addAll rejects
	 * null.
	 */
	public void _copy(final TAutoConAutoTestInfo _origin) {
		itemsPossibleToSet = new HashSet<TInspItem>();
		itemsPossibleToSet.addAll(_origin.itemsPossibleToSet);
		itemsNotPossibleToSet = new HashSet<TInspItem>();
		itemsNotPossibleToSet.addAll(_origin.itemsNotPossibleToSet);
		ProblematicItemValues = _origin.ProblematicItemValues;
		FirstBeanSettings = _origin.FirstBeanSettings;
		ProblematicSettingsLoaded_From = _origin.ProblematicSettingsLoaded_From;
		FirstSettingsLoaded = _origin.FirstSettingsLoaded;
		SecondItemsPass = _origin.SecondItemsPass;
	} 
	
	public Object _clone() {
		TAutoConAutoTestInfo dest = new TAutoConAutoTestInfo();
		dest._copy(this);
		return dest;
	}

}
