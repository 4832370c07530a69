package com.lorridor.core;

public class UtilsXML {
}
