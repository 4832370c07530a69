package com.lorridor.core.items;

public class EnumItem extends EnumPred {
}
