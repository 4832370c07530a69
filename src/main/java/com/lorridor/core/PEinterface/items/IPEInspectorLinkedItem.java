package com.lorridor.core.PEinterface.items;


/**
 * Link to a component implementing an interface (TInhrLinkItem).
 */
public interface IPEInspectorLinkedItem extends IPEInspectorItemWithDropDown {
}
