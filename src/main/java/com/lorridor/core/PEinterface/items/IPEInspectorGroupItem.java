package com.lorridor.core.PEinterface.items;


/**
 * Group of items (TGrupItem).
 */
public interface IPEInspectorGroupItem extends IPEInspectorGroupPredItem {
}
