package com.lorridor.core.PEinterface.items;


/**
 * Real number item (TRealItem).
 */
public interface IPEInspectorRealItem extends IPEInspectorItem {
}
