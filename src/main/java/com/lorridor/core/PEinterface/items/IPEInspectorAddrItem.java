package com.lorridor.core.PEinterface.items;


/**
 * Address item (TAddrItem).
 */
public interface IPEInspectorAddrItem extends IPEInspectorIntegerItem {
}
