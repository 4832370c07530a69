package com.lorridor.core.HWitems;

public class PinFuncPropItem extends com.lorridor.core.items.VariantItem {
}
