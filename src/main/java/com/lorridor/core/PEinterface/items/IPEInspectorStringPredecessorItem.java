package com.lorridor.core.PEinterface.items;


/**
 * Item edited as a text (TStrgPrev).
 */
public interface IPEInspectorStringPredecessorItem extends IPEInspectorItem {
}
