package com.lorridor.core.HWitems;

public class PortItem extends com.lorridor.core.items.VariantItem {
}
