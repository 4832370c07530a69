package com.lorridor.core.PEinterface.items;


/**
 * Pin routing direction item (TPinRouteDirectionItem).
 */
public interface IPEInspectorPinRouteDirectionItem extends IPEInspectorItemWithDropDown {
}
