package com.lorridor.packages;

public class NullPackageFilter {
}
