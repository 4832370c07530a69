package com.lorridor.packages;

public interface IPackageAPI2 {
}
