package com.lorridor.core;

public class DestCompiler extends Comp {
}
