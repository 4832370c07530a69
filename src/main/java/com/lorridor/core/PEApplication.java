package com.lorridor.core;

public class PEApplication {
}
