package com.lorridor.core.types;

/**
 * Drop-down value with a status: 0 = OK, 1 = error, 2 = warning (as TInspItem.getStatus).
 */
public interface IInspectorDropDownValueAndStatus extends IInspectorDropDownValue {

	/**
	 * One of 0, 1 or 2, as listed above.
	 */
	int getStatus();
}
