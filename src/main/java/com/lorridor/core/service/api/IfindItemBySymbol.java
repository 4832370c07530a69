package com.lorridor.core.service.api;

import com.lorridor.core.inspector.TInspItem;

/**
 * Looks up an inspector item by its full symbol name within a project.
 */
public interface IfindItemBySymbol {
	
	/**
	 * Returns the item based on specified symbol.
	 * @param symbol Full name of the item
	 * @return Identification of the Item from this project
	 */
	TInspItem findItemBySymbol(String symbol); 

}
