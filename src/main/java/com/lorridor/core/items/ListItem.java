package com.lorridor.core.items;

public class ListItem extends GroupPred {
}
