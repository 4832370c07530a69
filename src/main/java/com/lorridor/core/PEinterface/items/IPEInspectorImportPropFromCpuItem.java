package com.lorridor.core.PEinterface.items;


/**
 * Item importing properties from the processor component (TImportPropFromCpu).
 */
public interface IPEInspectorImportPropFromCpuItem extends IPEInspectorInvisibleControlItem {
}
