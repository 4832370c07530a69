package com.lorridor.core.PEinterface.items;


/**
 * Boolean item (TBoolItem).
 */
public interface IPEInspectorBoolStyleItem extends IPEInspectorItemWithDropDown {
}
