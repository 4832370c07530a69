package com.lorridor.core;

public class SharedPEImages {
}
