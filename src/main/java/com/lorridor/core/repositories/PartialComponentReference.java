package com.lorridor.core.repositories;

public class PartialComponentReference {
}
