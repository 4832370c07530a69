package com.lorridor.core;

public class BeanLoaderDisk {
}
