package com.lorridor.core.PEinterface.items;


/**
 * Integer item (TIntgItem).
 */
public interface IPEInspectorIntegerItem extends IPEInspectorItem {

	/** True when a value outside the specified range is accepted (with a warning). */
	boolean acceptValueOutsideSpecifiedRange();
}
