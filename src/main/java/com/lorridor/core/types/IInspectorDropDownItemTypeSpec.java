package com.lorridor.core.types;

import java.util.List;

/**
 * Type of an inspector item that offers a drop-down list (an enumeration type from a types file).
 */
public interface IInspectorDropDownItemTypeSpec {

	/** Name of the type. */
	String getName();

	/** All values of the type, in order. */
	List<IInspectorDropDownValue> getDropDownValues();

	/** The value with the given text, or null. */
	IInspectorDropDownValue getDropDownValueByText(String text);

	/** The value with the given identification, or null. */
	IInspectorDropDownValue getDropDownValueByIdentification(String identification);

	/** True when the type has two values that a graphical UI may show as an on/off switch. */
	boolean canBeDisplayedAsTwoStateSwitchInGraphicalUI();
}
