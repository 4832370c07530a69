package com.lorridor.core.PEinterface.items;


/**
 * Item that is another component implementing an interface (TInhrItem).
 */
public interface IPEInspectorInheritedItem extends IPEInspectorItemWithDropDown {
}
