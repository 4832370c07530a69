package com.lorridor.core;

public interface IComponent {
}
