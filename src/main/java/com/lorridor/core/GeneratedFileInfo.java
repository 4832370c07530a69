package com.lorridor.core;

public class GeneratedFileInfo {
}
