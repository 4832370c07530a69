package com.lorridor.core.PEinterface.items;


/**
 * Peripheral selection item (TPrphItem).
 */
public interface IPEInspectorPeripheralItem extends IPEInspectorItemWithDropDown {
}
