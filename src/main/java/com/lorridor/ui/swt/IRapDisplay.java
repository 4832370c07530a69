package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;

import org.eclipse.swt.widgets.Display;

/**
 * Receiver of the display to be used.
 *
 */
public interface IRapDisplay {

	/**
	 * Implements action event handler for RAP programming
	 *
	 */
	void setDisplay(@NonNull Display display);

}
