package com.lorridor.core;

public class Comp implements IComponent {
}
