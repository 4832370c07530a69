package com.lorridor.core;

public class PEApi {
}
