package com.lorridor.core.PEinterface.items;


/**
 * String item (TStrgItem).
 */
public interface IPEInspectorStringItem extends IPEInspectorStringPredecessorItem {
}
