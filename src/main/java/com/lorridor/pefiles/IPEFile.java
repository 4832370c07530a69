package com.lorridor.pefiles;

public interface IPEFile {
}
