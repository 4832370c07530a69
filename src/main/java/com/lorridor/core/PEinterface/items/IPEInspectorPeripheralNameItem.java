package com.lorridor.core.PEinterface.items;


/**
 * Peripheral name item (TPrphNameItem).
 */
public interface IPEInspectorPeripheralNameItem extends IPEInspectorStringPredecessorItem {
}
