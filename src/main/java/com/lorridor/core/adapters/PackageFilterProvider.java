package com.lorridor.core.adapters;

public class PackageFilterProvider {
}
