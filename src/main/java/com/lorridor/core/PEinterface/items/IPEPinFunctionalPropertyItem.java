package com.lorridor.core.PEinterface.items;


/**
 * Pin functional property item (TPinFuncPropItem).
 */
public interface IPEPinFunctionalPropertyItem extends IPEInspectorItemWithDropDown {
}
