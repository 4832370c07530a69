package com.lorridor.core.items;

public class GroupItem extends GroupPred {
}
