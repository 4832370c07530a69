package com.lorridor.core.PEinterface.items;


/**
 * Component event (TEvntItem).
 */
public interface IPEInspectorEventItem extends IPEInspectorEnumItem {
}
