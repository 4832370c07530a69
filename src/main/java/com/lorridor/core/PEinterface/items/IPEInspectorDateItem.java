package com.lorridor.core.PEinterface.items;


/**
 * Date item (TDateItem).
 */
public interface IPEInspectorDateItem extends IPEInspectorItem {
}
