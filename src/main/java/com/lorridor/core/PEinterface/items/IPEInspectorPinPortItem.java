package com.lorridor.core.PEinterface.items;


/**
 * Pin or port item (TPortItem).
 */
public interface IPEInspectorPinPortItem extends IPEInspectorPeripheralItem {
}
