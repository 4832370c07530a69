/*
 * Converts both ways between stored item values and the text shown in a drop-down.
 */
package com.lorridor.ui.swt.widgets;

import com.lorridor.utils.NonNull;

public interface IItemValueToDropDownTextConverter {

	@NonNull
	public String convertItemValueToText(@NonNull String itemValue);
	
	@NonNull
	public String resolveTextInToItemValue(@NonNull String text);
	
}
