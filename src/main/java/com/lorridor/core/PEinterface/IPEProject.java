package com.lorridor.core.PEinterface;

public interface IPEProject {
}
