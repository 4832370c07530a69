/*
 * Collects timing definitions merged from several sources, together with a collection of inactive
 * items and a 16-slot array of source timing items. The constructor sets the definitions to
 * non-partial and non-automatic, then creates two placeholder string items and appends them to the
 * given component list. Destroy releases the definitions and takes both placeholders out of their
 * list before destroying them. isEmpty and updateTimingKind both depend on the NumItems count of
 * the definitions.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.core.cpumodel.Devices;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collection of inherited (internal) timing requirements from partial timing components.
 */
public class MergedPartialTimingRequirements extends TObject {
	
	/**
	 * _copy assigns this reference directly, so a copy shares the same collection with its origin.
	 */
	Collection<TInspItem> inactiveItems;
	TTimingDefinitions timingDefinitions;
	int requiredKind;
	/**
	 * _init allocates sixteen slots, and _copy copies exactly sixteen entries, so both arrays must
	 * hold at least that many.
	 */
	TInspItem[] sourceTimingItems;
    @NonNull
    private TInspItem mergedTmgReqOwnerItem;
    @NonNull
    private TInspItem allocationOwnerItem;
    
    /**This item doesn't have a real owner component, so it cannot be used to fill
     * timing requirements.
     */
    @NonNull
    TInspItem getMergedTmgReqOwnerItem() {
        return mergedTmgReqOwnerItem;
    }

    @NonNull
    TInspItem getAllocationOwnerItem() {
        return allocationOwnerItem;
    }
    
    @Override
    public void _init() {
        // Returns early once initialization has run, so the constructor's call does not replace an
        // existing array.
        if (_init_called) return;

        super._init();
        sourceTimingItems = new TInspItem[16];
    }

    public void _copy(MergedPartialTimingRequirements _origin) {
        isTemporaryAllocated = _origin.isTemporaryAllocated;
        inactiveItems = _origin.inactiveItems;
        timingDefinitions = _origin.timingDefinitions;
        // Only references are copied. timingDefinitions is shared with the origin, and
        // requiredKind and the two owner items keep this object's own values.
        System.arraycopy(_origin.sourceTimingItems, 0, sourceTimingItems, 0, 16);
    }

	boolean isTemporaryAllocated;
	
    public MergedPartialTimingRequirements( TCompntList list) {
		
		super();
        _init();
        timingDefinitions = new TTimingDefinitions();
        inactiveItems = new ArrayList<>();
        timingDefinitions.setPartialRequirement(false);
        timingDefinitions.automatic = false;
        timingDefinitions.MinCount = -1L;

        mergedTmgReqOwnerItem = new TStrgItem(list);
        mergedTmgReqOwnerItem.init();
		// Each item is given the list in its constructor and is also added to it, so Destroy has
		// to remove it from that list.
		list.add( mergedTmgReqOwnerItem);
		
        allocationOwnerItem = new TStrgItem(list);
        allocationOwnerItem.init();
        list.add(allocationOwnerItem);
	}


	
	
	@Override
	public void Destroy() 
	{        

        SysUtils.DestroyNotNil(timingDefinitions);
        timingDefinitions=null;
        inactiveItems = null;
        sourceTimingItems = null;
        // all stuff is destroyed, just remove items from list without
		// releasing data which are passed outside
	    mergedTmgReqOwnerItem.prepare_destroy();
		// The item is removed through its own FList before Destroy is called on it.
		mergedTmgReqOwnerItem.FList.remove(mergedTmgReqOwnerItem);
        mergedTmgReqOwnerItem.Destroy();
	    allocationOwnerItem.prepare_destroy();
        allocationOwnerItem.FList.remove(allocationOwnerItem);
        allocationOwnerItem.Destroy();

        super.Destroy();
	}

	public boolean isEmpty( ) { 
		// The object counts as empty only when there are no inactive items and also no timing
		// definition items.
		if( inactiveItems.size()==0 && ( timingDefinitions.NumItems==0) ) 
			return true;
		else 
			return false;
	}
	
	public void updateTimingKind( ) {
		// With NumItems 0 the kind becomes the don't-care mask. With NumItems 3 it becomes
		// whatever requiredKind holds.
		if( timingDefinitions.NumItems==0 ) 
			timingDefinitions.Kind = Devices.t_DONT_CARE_MASK;
		else  
			timingDefinitions.Kind = requiredKind;
	}
}
