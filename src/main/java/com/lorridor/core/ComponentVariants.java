package com.lorridor.core;

public class ComponentVariants {
}
