package com.lorridor.core.PEinterface.items;


/**
 * List of strings item (TStrgListItem).
 */
public interface IPEInspectorStringListItem extends IPEInspectorStringPredecessorItem {
}
