package com.lorridor.core;

public class Configuration extends Comp {
}
