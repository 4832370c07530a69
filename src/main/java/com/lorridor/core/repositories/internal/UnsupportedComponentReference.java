package com.lorridor.core.repositories.internal;

public class UnsupportedComponentReference {
}
