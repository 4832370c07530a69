package com.lorridor.core.items;

public class GroupPred extends InspItem {
}
