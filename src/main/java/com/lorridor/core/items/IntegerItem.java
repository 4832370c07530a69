package com.lorridor.core.items;

public class IntegerItem extends InspItem {
}
