package com.lorridor.core;

public class Bean extends Comp {
}
