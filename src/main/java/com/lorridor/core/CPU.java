package com.lorridor.core;

public class CPU extends Bean {
}
