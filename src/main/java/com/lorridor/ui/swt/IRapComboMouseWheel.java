package com.lorridor.ui.swt;

/**
 * Mouse wheel event handler for combo boxes.
 *
 */
public interface IRapComboMouseWheel {

	/**
	 * Implements mouse wheel event handler for RAP programming
	 *
	 */
	void  setScrolledOrTraverseEvent();

}
