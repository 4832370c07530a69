package com.lorridor.packages;

public interface IPackageFilter {
}
