package com.lorridor.core.PEinterface.items;


/**
 * Inspector item holding child items (TGrupPrev).
 */
public interface IPEInspectorGroupPredItem extends IPEInspectorItem {
}
