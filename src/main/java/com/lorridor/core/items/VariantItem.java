package com.lorridor.core.items;

public class VariantItem extends InspItem {
}
