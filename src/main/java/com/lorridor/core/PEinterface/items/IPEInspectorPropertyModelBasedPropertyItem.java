package com.lorridor.core.PEinterface.items;


/**
 * Item whose values come from the property model (TEnumPropertyModelItem).
 */
public interface IPEInspectorPropertyModelBasedPropertyItem extends IPEInspectorItemWithDropDown {
}
