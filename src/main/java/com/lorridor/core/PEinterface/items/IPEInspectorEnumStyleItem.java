package com.lorridor.core.PEinterface.items;


/**
 * Item that can be displayed in an enumeration style (Types.EnumItemStyle).
 */
public interface IPEInspectorEnumStyleItem extends IPEInspectorItem {
}
