package com.lorridor.core.items;

public class EnumPred extends InspItem {
}
