package com.lorridor.core.items;

public class InspItem {
}
