package com.lorridor.core.PEinterface.items;


/**
 * Group item not shown in the inspector (TInPEinvisibleGrup_Pred).
 */
public interface IPEInspectorInvisibleControlItem extends IPEInspectorGroupItem {
}
