package com.lorridor.core.types;

/**
 * One value offered by the drop-down of an inspector item.
 */
public interface IInspectorDropDownValue {

	/** Text of the value, as shown and as set into the item. */
	String getText();

	/** Identification of the value, stable across text changes (e.g. stored in the property model). */
	String getIdentification();

	/** Description (hint) of the value; may be null. */
	String getDescription();
}
