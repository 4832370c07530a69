package com.lorridor.core.components;

import com.lorridor.core.inspector.items.TInhrItem;

/**
 * Component attributes that are used for drawing nodes.
 */

public class TNodeInfo{

	/** 
	 * Reference on real component that is a source of this information.
	 */
	public TPrjNode comp; 
	
	/**
	 * True if the node is a predecessor.
	 */
	public boolean Predecessor;
	
	
	/**
	 * Nodes start as configuration folders unless set otherwise.
	 */
	public Cnfgrtns.TFldrType FldrType = Cnfgrtns.TFldrType.ftCONFIG;
	// Type of folder.
	
	public TInhrItem InheritsFrom; 
	// Inheritance direct link.
	
	/** Folder was created by user */
	public boolean UserFldr;
	
	/**
	 * References are copied as is, so the clone shares the component and inheritance link.
	 */
	public void _copy(TNodeInfo _origin) {
		UserFldr = _origin.UserFldr;
		FldrType = _origin.FldrType;
		Predecessor = _origin.Predecessor;
		InheritsFrom = _origin.InheritsFrom;
		comp = _origin.comp;
	}
	
	public Object _clone() {
	    TNodeInfo dest = new TNodeInfo();
	    dest._copy(this);
	    return dest;
	}
}
