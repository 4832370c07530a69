package com.lorridor.core.PEinterface.items;


/**
 * Item selecting one value of an enumeration.
 */
public interface IPEInspectorEnumItem extends IPEInspectorItemWithDropDown {
}
