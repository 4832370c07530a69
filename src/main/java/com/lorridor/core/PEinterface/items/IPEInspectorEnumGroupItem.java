package com.lorridor.core.PEinterface.items;


/**
 * Enumeration whose values carry groups of sub-items (TEnumGrupItem).
 */
public interface IPEInspectorEnumGroupItem extends IPEInspectorGroupPredItem, IPEInspectorItemWithDropDown {
}
