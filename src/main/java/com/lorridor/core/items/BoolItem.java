package com.lorridor.core.items;

public class BoolItem extends EnumPred {
}
