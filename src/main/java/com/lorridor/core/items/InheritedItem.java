package com.lorridor.core.items;

public class InheritedItem extends EnumPred {
}
