package com.lorridor.core.items;

public class PeripheralNameItem extends InspItem {
}
