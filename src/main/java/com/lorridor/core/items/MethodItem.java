package com.lorridor.core.items;

public class MethodItem extends BoolItem {
}
