package com.lorridor.core.items;

public class PinRouteDirectionItem extends VariantItem {
}
