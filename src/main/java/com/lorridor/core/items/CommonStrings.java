package com.lorridor.core.items;

public class CommonStrings {
}
