package com.lorridor.core.PEinterface.items;


/**
 * Component method switch (TMthdItem).
 */
public interface IPEInspectorMethodItem extends IPEInspectorBoolStyleItem {
}
