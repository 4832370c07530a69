package com.lorridor.core.PEinterface.items;


/**
 * Time of day item (TTimeItem).
 */
public interface IPEInspectorTimeItem extends IPEInspectorItem {
}
