package com.lorridor.core;

public class BeanInterface {
}
