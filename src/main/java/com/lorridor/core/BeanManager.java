package com.lorridor.core;

public class BeanManager {
}
