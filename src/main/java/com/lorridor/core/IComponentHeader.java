package com.lorridor.core;

public interface IComponentHeader {
}
