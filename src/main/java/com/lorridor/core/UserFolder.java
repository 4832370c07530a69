package com.lorridor.core;

public class UserFolder extends Comp {
}
