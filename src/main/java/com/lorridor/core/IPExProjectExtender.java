package com.lorridor.core;

public interface IPExProjectExtender {
}
