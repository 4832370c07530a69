package com.lorridor.core.PEinterface.items;


/**
 * Enumeration item that also accepts a custom value (TEnumItem).
 */
public interface IPEInspectorEnumItemCustValue extends IPEInspectorEnumItem {
}
