package com.lorridor.core.items;

public class TimingItem extends InspItem {
}
